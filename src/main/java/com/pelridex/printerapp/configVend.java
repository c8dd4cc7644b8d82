/*
 * Screen for entering a printer name and company details (NIT, name, address, phone), stored in
 * the app's default shared preferences. onCreate fills the fields with any saved values. The
 * button handler checks the required fields, then saveVendCod writes all five values and calls
 * intentini, which returns to Inicio and closes this screen.
 */
package com.pelridex.printerapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class configVend extends AppCompatActivity {

/**
 * Set in onCreate and read again by saveVendCod, so onCreate must run before any save.
 */
EditText txtNomImpre, txtNitComp, txtNomComp, txtDirComp, txtTelComp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conf_vend);

        Button btncont = findViewById(R.id.cont);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(configVend.this);

        // Obtenemos los editText
        txtNomImpre = findViewById(R.id.nomImpre);
        txtNitComp = findViewById(R.id.nitcomp);
        txtNomComp = findViewById(R.id.nomcomp);
        txtDirComp = findViewById(R.id.dircomp);
        txtTelComp = findViewById(R.id.telcomp);

        // A missing key yields an empty string, so on first launch the fields start blank.
        txtNomImpre.setText(preferences.getString("nombImpresora", ""));
        txtNitComp.setText(preferences.getString("nitComp", ""));
        txtNomComp.setText(preferences.getString("nombComp", ""));
        txtDirComp.setText(preferences.getString("dirComp", ""));
        txtTelComp.setText(preferences.getString("telComp", ""));

        btncont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Validar Campos
                if(txtNomImpre.getText().toString().equals("")){
                    Toast.makeText(configVend.this,"Debe ingresar el nombre de la impresora", Toast.LENGTH_SHORT).show();
                }else if(txtNitComp.getText().toString().equals("")){
                    Toast.makeText(configVend.this,"Debe ingresar el nit de la compa\u00f1ia", Toast.LENGTH_SHORT).show();
                }else if(txtNomComp.getText().toString().equals("")){
                    Toast.makeText(configVend.this,"Debe ingresar el nombre de la compa\u00f1ia", Toast.LENGTH_SHORT).show();
                }else {
                    //Guardar configuración
                    saveVendCod();
                }
            }
        });
	}

    private void saveVendCod(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(configVend.this);
        SharedPreferences.Editor editor = preferences.edit();

        // Keys must match the ones read in onCreate, or saved values won't reload.
        editor.putString("nombImpresora", txtNomImpre.getText().toString());
        editor.putString("nitComp", txtNitComp.getText().toString());
        editor.putString("nombComp", txtNomComp.getText().toString());
        editor.putString("dirComp", txtDirComp.getText().toString());
        editor.putString("telComp", txtTelComp.getText().toString());
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();

        intentini();
    }

    public void intentini(){
        // CLEAR_TOP with SINGLE_TOP reuses an Inicio already in the back stack and drops the
        // screens above it, instead of stacking a new copy.
        startActivity(new Intent(getBaseContext(), Inicio.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

}
