/*
 * Shows a summary of the invoice stored in imprfact.xml at the external storage root and prints it
 * as plain text to a bonded Bluetooth printer whose name comes from shared preferences. On create
 * and on resume, confVend loads the company and printer settings; if the company NIT or name is
 * empty the activity hands off to configVend, otherwise ValidarXML enables printing and fills the
 * labels. Printing runs findBT, then emparejarImpresora, then openBT, which connects on a
 * background thread and then runs beginListenForData and sendData on the UI thread. sendData ends
 * in closeBT, which closes the socket and its streams and then ends the process. The socket, its
 * streams and stopWorker are shared by the connect thread, the reader thread and the UI thread.
 */
package com.pelridex.printerapp;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Inicio extends AppCompatActivity {
    TextView lblEstado;
    TextView lblNumFact;
    TextView lblClieFact;
    TextView lblTitulo;
    TextView lblTotal;
    Button btnImprimir;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Set by the connect thread in openBT, then read on the UI thread and closed in closeBT.
     */
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;

    OutputStream mmOutputStream;
    InputStream mmInputStream;
    Thread workerThread;

    /**
     * Written only by the reader thread; readBufferPosition counts the bytes received since the
     * last newline.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Volatile because closeBT sets it on the UI thread while the reader thread polls it.
     */
    volatile boolean stopWorker;
    /**
     * Compared exactly against each bonded device name in emparejarImpresora.
     */
    String impresora;
    private int READ_EXTERNAL_STORAGE_PERMISSIONS;
    /**
     * Groups thousands and keeps at most one fraction digit, e.g. 12345.67 becomes "12,345.7" in
     * an English locale.
     */
    DecimalFormat decimal = new DecimalFormat("###,###.#");

    String nitCompania;
    String nombreCompania;
    String direccionCompania;
    String telefonoCompania;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);
        lblEstado = findViewById(R.id.txtEstado);
        lblNumFact = findViewById(R.id.fact);
        lblClieFact = findViewById(R.id.client);
        lblTitulo = findViewById(R.id.titulo);
        lblTotal = findViewById(R.id.total);
        btnImprimir = findViewById(R.id.send);
        Button closeButton = findViewById(R.id.close);

        Button CambVend = findViewById(R.id.cmbvend);

        CambVend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentConfv();
            }
        });

        btnImprimir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imprimir();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cerrar();
            }
        });

        // Must run before the check below, which reads nitCompania and nombreCompania; the
        // preferences default to "", so neither is null afterwards.
        confVend();
        if(!nitCompania.equals("") && !nombreCompania.equals("")) {
                int permissionCheck = ContextCompat.checkSelfPermission(Inicio.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // The answer arrives in onRequestPermissionsResult under request code 1, and
                    // only that path then calls ValidarXML.
                    ActivityCompat.requestPermissions(Inicio.this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }else{
                    ValidarXML();
                }
        }else{
            // Missing company data sends the user to the settings screen and finishes this
            // activity.
            intentConfv();
        }
    }

    @Override//Para cargar intenent cuando se retorna de la vista anterior
    public void onResume(){
        // Android also calls this right after onCreate, so on the first start the settings are
        // reloaded and the file check runs here as well.
        super.onResume();
        confVend();
        if(!nitCompania.equals("") && !nombreCompania.equals("")) {
            ValidarXML();
        }else{
            intentConfv();
        }
    }

    /**
     * The print button is enabled only when the invoice file exists, so imprimir cannot reach
     * sendData without a file present at check time.
     */
    private void ValidarXML(){
        // EncabezadoFactura and sendData build this same path, so all three read one file.
        String path = Environment.getExternalStorageDirectory()+ "/imprfact.xml";
        File file = new File(path);
        if(file.exists()) {
            btnImprimir.setEnabled(true);
            EncabezadoFactura();
        }else{
            btnImprimir.setEnabled(false);
            lblTitulo.setText("Resumen Factura");
            lblNumFact.setText("No hay facturas para imprimir");
            lblClieFact.setText("Cliente: ");
            lblTotal.setText("Total Factura: $ 0");
        }
    }

    private void imprimir(){
        findBT();
    }

    private void cerrar(){
        try
        {
            // closeBT ends the process even when no connection was ever opened.
            closeBT();
        }
        catch (IOException ex) { ex.printStackTrace(); }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 1, the storage request made in onCreate, is handled.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ValidarXML();

                } else {
                    Toast.makeText(Inicio.this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Fills the summary labels from the first parsed item only. A file with no item element, a
     * missing field or a non-numeric totaldoc throws, and that is caught and printed like a parse
     * error; the labels keep what was set before the failing value.
     */
    public void EncabezadoFactura(){
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            String path = Environment.getExternalStorageDirectory()+ "/imprfact.xml";
            File file = new File(path);
            FileInputStream fileInputStream = new FileInputStream(file);
            // With namespaces off, getName returns the raw tag name that parseXML compares against
            // plain strings.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(fileInputStream, null);
            ArrayList<itemImpr> items = parseXML(parser);
            fileInputStream.close();
            lblTitulo.setText("Resumen Factura");
            lblNumFact.setText("Factura de venta N°: " + items.get(0).getFactprefijo().toString() + "  " + items.get(0).getFactnumumero().toString() );
            lblClieFact.setText("Cliente: " + items.get(0).getNomcliente().toString());
            lblTotal.setText("Total Factura: $ " + decimal.format(Double.parseDouble(items.get(0).getTotaldoc())) );
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one itemImpr per item element: the list is created at START_DOCUMENT, an item element
     * starts a new itemImpr, the known child tags fill it and its closing tag appends it. Tags
     * seen before the first item are ignored because item is still null, and unknown tag names are
     * skipped.
     */
    private ArrayList<itemImpr> parseXML(XmlPullParser parser) throws XmlPullParserException,IOException
    {
        ArrayList<itemImpr> items = null;
        // A newly set input is at START_DOCUMENT, so the list exists before the first tag is seen;
        // a file without item elements yields an empty list.
        int eventType = parser.getEventType();
        itemImpr item = null;

        while (eventType != XmlPullParser.END_DOCUMENT){
            String name;
            switch (eventType){
                case XmlPullParser.START_DOCUMENT:
                    items = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("item")){
                        item = new itemImpr();
                    } else if (item != null){
                        if (name.equals("factprefijo")){
                            // nextText leaves the parser on the child's END_TAG, so the next()
                            // call at the bottom of the loop moves past it and the END_TAG case
                            // sees only the item closing tag or other tags.
                            item.setFactprefijo(parser.nextText());
                        } else if (name.equals("factnumumero")){
                            item.setFactnumumero(parser.nextText());
                        } else if (name.equals("factfecha")){
                            item.setFactfecha(parser.nextText());
                        } else if (name.equals("autonum")){
                            item.setAutonum(parser.nextText());
                        } else if (name.equals("autodesde")){
                            item.setAutodesde(parser.nextText());
                        } else if (name.equals("autohasta")){
                            item.setAutohasta(parser.nextText());
                        } else if (name.equals("autofecha")){
                            item.setAutofecha(parser.nextText());
                        } else if (name.equals("articant")){
                            item.setArticant(parser.nextText());
                        } else if (name.equals("artidesc")){
                            item.setArtidesc(parser.nextText());
                        } else if (name.equals("artiund")){
                            item.setArtiund(parser.nextText());
                        } else if (name.equals("artiprunit")){
                            item.setArtiprunit(parser.nextText());
                        } else if (name.equals("artiprtotal")){
                            item.setArtiprtotal(parser.nextText());
                        } else if (name.equals("totaldoc")){
                            item.setTotaldoc(parser.nextText());
                        }else if (name.equals("totitems")){
                            item.setTotitems(parser.nextText());
                        }else if (name.equals("baseiva0")){
                            item.setBaseiva0(parser.nextText());
                        }else if (name.equals("montoiva0")){
                            item.setMontoiva0(parser.nextText());
                        }else if (name.equals("baseiva19")){
                            item.setBaseiva19(parser.nextText());
                        }else if (name.equals("montoiva19")){
                            item.setMontoiva19(parser.nextText());
                        }else if (name.equals("nitcliente")){
                            item.setNitcliente(parser.nextText());
                        }else if (name.equals("nomcliente")){
                            item.setNomcliente(parser.nextText());
                        }else if (name.equals("nomvend")){
                            item.setNomvend(parser.nextText());
                        }
                    }

                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    // The closing tag is matched regardless of case, but the opening tag must be
                    // lowercase "item" to start a record.
                    if (name.equalsIgnoreCase("item") && item != null) {
                        items.add(item);
                    }
                // END_TAG falls through into default, which only breaks.
                default:
                    break;
            }
            eventType = parser.next();
        }
        return items;
    }

    /**
     * Each of the five settings defaults to "" when it has never been saved.
     */
    private void confVend(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        impresora = prefs.getString("nombImpresora", "");
        nitCompania = prefs.getString("nitComp", "");
        nombreCompania = prefs.getString("nombComp", "");
        direccionCompania = prefs.getString("dirComp", "");
        telefonoCompania = prefs.getString("telComp", "");

        // Only the stored preference gets the default name; the impresora field stays "" until
        // confVend runs again, for example on the next onResume.
        if(impresora.equals("")){
            SharedPreferences.Editor editorS = prefs.edit();
            editorS.putString("nombImpresora", "BlueTooth Printer");
            editorS.apply();
        }
    }

    public void intentConfv(){
        // CLEAR_TOP with SINGLE_TOP reuses an existing configVend in the task and removes the
        // activities above it, and finish drops this screen so Back does not return to it.
        Intent i = new Intent(getBaseContext(), configVend.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Walks the bonded devices and connects to the first one whose name equals impresora. The
     * status label shows each device visited, so on no match it is left showing the last one.
     * A device whose getName is null matches no name.
     */
    void emparejarImpresora(){
        try{
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if(pairedDevices.size() > 0){
                for(BluetoothDevice device : pairedDevices){
                    lblEstado.setTextColor(getResources().getColorStateList(R.color.verde));
                    lblEstado.setText("Bluetooth dispositivo encontrado." + device.getName());
                    if(impresora.equals(device.getName())){
                        mmDevice = device;
                        lblEstado.setTextColor(getResources().getColorStateList(R.color.verde));
                        lblEstado.setText("Bluetooth dispositivo " + device.getName() + " encontrado.");
                        // openBT returns at once because it connects on its own thread, and the
                        // break keeps a later device with the same name from starting a second
                        // connection.
                        openBT();
                    break;
                    }
                }
            }else{
                lblEstado.setTextColor(getResources().getColorStateList(R.color.rojo));
                lblEstado.setText("No se encontraron dispositivos vinculados");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null adapter only sets the status text and returns.
     */
    void findBT()
    {
        try
        {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(mBluetoothAdapter == null)
            {
                lblEstado.setTextColor(getResources().getColorStateList(R.color.rojo));
                lblEstado.setText("Adaptador Bluetooth no disponible");
                return;
            }

        if(!mBluetoothAdapter.isEnabled())
            {
                // The system treats a discoverability request as a request to turn Bluetooth on
                // too, and asks the user to allow 120 seconds of visibility; printing has to be
                // started again afterwards.
                Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 120);
                startActivity(discoverableIntent);
                lblEstado.setTextColor(getResources().getColorStateList(R.color.rojo));
                lblEstado.setText("Si activo el bluetooth intente imprimir nuevamente, de lo contrario active el Bluetooth para continuar.");
            }else{
                emparejarImpresora();
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // Abre la BlueTooth abre un socket.
    // connect() blocks until the printer answers, so it runs on a thread of its own and the rest
    // goes back to the UI thread; print stays disabled until then, and is enabled again if the
    // connect fails.
    void openBT() throws IOException
    {
        btnImprimir.setEnabled(false);
        new Thread(new Runnable() { public void run() {
        try
        {
            // This is the standard Serial Port Profile UUID used by RFCOMM serial devices.
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
            mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
            // A newly created socket is not connected yet, so connect always runs here.
            if(!mmSocket.isConnected() ){
                mmSocket.connect();
            }
            mmOutputStream = mmSocket.getOutputStream();
            mmInputStream = mmSocket.getInputStream();

            // The label updates need the UI thread, and beginListenForData creates its Handler
            // there; the reader is started before sendData so replies are captured while printing.
            runOnUiThread(new Runnable() { public void run() { try {
            beginListenForData();
            lblEstado.setTextColor(getResources().getColorStateList(R.color.verde));
            lblEstado.setText("Bluetooth Abierto");
            sendData();
            } catch (IOException e) { e.printStackTrace(); } } });
        }
        catch (Exception e){
            runOnUiThread(new Runnable() { public void run() {
            btnImprimir.setEnabled(true);
            // If the socket was never created, mmSocket is null or left over from an earlier
            // attempt.
            if(mmSocket == null || !mmSocket.isConnected()) {
                lblEstado.setTextColor(getResources().getColorStateList(R.color.rojo));
                lblEstado.setText("No se pudo establecer la conexion con la impresora " + mmDevice.getName());
            }
            } });
            e.printStackTrace();
        }
        } }).start();
    }

    void beginListenForData()
    {
        try {
            // Created on the UI thread when called from openBT, so the posted label updates run
            // there.
            final Handler handler = new Handler();
            final byte delimiter = 10; //This is the ASCII code for a newline character

            // Resets the reader state so that a new listener starts with an empty line buffer.
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];
            workerThread = new Thread(new Runnable() {
                public void run()
                {
                    // Polls available() in a loop instead of blocking in read, and it leaves the
                    // loop when interrupted, when stopWorker is set, or after an IOException.
                    while (!Thread.currentThread().isInterrupted() && !stopWorker)
                    {
                        try
                        {
                            int bytesAvailable = mmInputStream.available();
                            if (bytesAvailable > 0)
                            {
                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);
                                for (int i = 0; i < bytesAvailable; i++)
                                {
                                    byte b = packetBytes[i];
                                    if (b == delimiter)
                                    {
                                        // On each newline, the bytes gathered since the previous
                                        // one become one ASCII string; for example, the bytes 'O',
                                        // 'K' and 10 put "OK" on the status label.
                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                        final String data = new String(encodedBytes, "US-ASCII");
                                        readBufferPosition = 0;

                                        handler.post(new Runnable() {
                                            public void run()
                                            {
                                                lblEstado.setText(data);
                                            }
                                        });
                                    }
                                    else
                                    {
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }
                        }
                        catch (IOException ex)
                        {
                            // Thrown, for example, once closeBT has closed the stream, and it ends
                            // the loop.
                            stopWorker = true;
                        }
                    }
                }
            });

            workerThread.start();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // Envio de datos a la impresora
    void sendData() throws IOException
    {
        // The inner catches only print XML and I/O errors, leaving the status text alone; the
        // outer catch turns runtime errors such as a missing field, a non-numeric amount or an
        // empty item list into the failure message.
        try
        {
        try
        {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            String path = Environment.getExternalStorageDirectory()+ "/imprfact.xml";
            File file = new File(path);
            FileInputStream fileInputStream = new FileInputStream(file);
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(fileInputStream, null);
            // The file is parsed again here, so the ticket reflects the file as it is at print
            // time, not the labels.
            ArrayList<itemImpr> items = parseXML(parser);
            fileInputStream.close();

            Stream st = new Stream();
            String msg = "";

            msg += "    "+ nombreCompania + System.getProperty("line.separator");
            msg += "          "+ nitCompania + System.getProperty("line.separator");
            // The header, the total, the tax lines and the customer lines read only the first
            // item; each later item adds just its article lines.
            msg += "Res. DIAN No "+ items.get(0).getAutonum().toString() + System.getProperty("line.separator");
            msg += "Desde: "+ items.get(0).getAutodesde().toString() + " Hasta: "+items.get(0).getAutohasta().toString() + System.getProperty("line.separator");
            msg += "Factura de Venta: "+  items.get(0).getFactprefijo().toString() + " " +items.get(0).getFactnumumero().toString() + System.getProperty("line.separator");
            msg += "Fecha/Hora: "+ items.get(0).getFactfecha().toString() + System.getProperty("line.separator");
            msg += "--------------------------------" + System.getProperty("line.separator");
            msg += " CANT      DESCRIPCION" + System.getProperty("line.separator");
            msg += "UNIDAD       PRECIO      TOTAL" + System.getProperty("line.separator");
            msg += "--------------------------------" + System.getProperty("line.separator");
            // Bytes come from the default charset and are written in three blocks: the header,
            // then one block per article, then the footer.
            mmOutputStream.write( msg.getBytes() );
            msg="";
            for (itemImpr item : items) {
                // tamDato with "D" pads on the right by one more space than the gap, e.g. "3" at
                // width 4 becomes "3" followed by four spaces, while "N" only cuts strings that
                // are too long and leaves short ones as they are.
                msg += st.tamDato(decimal.format(Double.parseDouble(item.getArticant())),4,"D") +"  "+ st.tamDato(item.getArtidesc(),20,"N")  + System.getProperty("line.separator");
                msg += st.tamDato(item.getArtiund(),6,"D")+"     $" + st.tamDato(decimal.format(Double.parseDouble(item.getArtiprunit())),6,"D") + "  $"+  st.tamDato(decimal.format(Double.parseDouble(item.getArtiprtotal())),6,"N")+ System.getProperty("line.separator");
                mmOutputStream.write( msg.getBytes() );
                msg="";
            }
            msg +=  System.getProperty("line.separator");
            msg += "          TOTAL:      $"+ st.tamDato(decimal.format(Double.parseDouble(items.get(0).getTotaldoc())),10,"N") + System.getProperty("line.separator");
            msg += "--------------------------------" + System.getProperty("line.separator");
            msg += "Total articulos vendidos:   "+ items.get(0).getTotitems()+ System.getProperty("line.separator");
            msg += "      **Detalle del IVA**" + System.getProperty("line.separator");
            msg += "Tipo    Base / Imp     IVA" + System.getProperty("line.separator");
            msg += "19%      $" + st.tamDato(decimal.format(Double.parseDouble(items.get(0).getBaseiva19())),10,"D") + "  $"+ st.tamDato(decimal.format(Double.parseDouble(items.get(0).getMontoiva19())),10,"N")+ System.getProperty("line.separator");
            msg += " 0%      $" + st.tamDato(decimal.format(Double.parseDouble(items.get(0).getBaseiva0())),10,"D") + "  $"+ st.tamDato(decimal.format(Double.parseDouble(items.get(0).getMontoiva0())),10,"N")+ System.getProperty("line.separator");
            msg += "--------------------------------" + System.getProperty("line.separator");
            msg += "Cliente: "+ st.tamDato(items.get(0).getNomcliente(),25,"N") + System.getProperty("line.separator");
            msg += "Nit / CC: "+ items.get(0).getNitcliente()+ System.getProperty("line.separator");
            msg += "Vendedor: "+ st.tamDato(items.get(0).getNomvend(),25,"D")+ System.getProperty("line.separator");
            mmOutputStream.write( msg.getBytes() );

            lblEstado.setTextColor(getResources().getColorStateList(R.color.verde));
            // The success text is set just before closeBT ends the process.
            lblEstado.setText("Datos Enviados.");
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        }
        catch(Exception e){
            lblEstado.setTextColor(getResources().getColorStateList(R.color.rojo));
            lblEstado.setText("No se pudo enviar la impresion.");
            e.printStackTrace();
        }
        // Runs after success and after every caught failure, so each print attempt closes the
        // connection and exits.
        closeBT();
    }

    // Cerrar BlueTooth.
    void closeBT() throws IOException
    {
        try
        {
            // Lets the reader loop exit on its next check even if closing the streams throws.
            stopWorker = true;
            if(mmOutputStream != null){
                mmOutputStream.close();
            }
            if(mmInputStream != null){
                mmInputStream.close();
            }

            if(mmSocket != null){
                mmSocket.close();
            }

        }catch(Exception e){
            // Any error text set here is shown only briefly, since the process exits right after.
            lblEstado.setTextColor(getResources().getColor(R.color.rojo));
            lblEstado.setText("Se presento el siguiente error: " + e.getMessage());
            e.printStackTrace();
        }
    // Ends the whole process, so the app closes after every print attempt and after the close
    // button.
    System.exit(0);
    }
}
