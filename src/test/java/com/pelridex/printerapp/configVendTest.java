/*
 * Checks the configVend settings screen under Robolectric. The screen shows the stored preferences
 * and, on the continue button, saves the five fields and moves on to Inicio. While a required
 * field is empty it saves nothing and shows one toast per missing field.
 */
package com.pelridex.printerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class configVendTest {
    /**
     * These are the test application's default preferences, the same store configVend fills its
     * fields from and saves to.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Types text into one edit field of the screen, found by its view id.
     */
    static void escribir(configVend conf, int id, String texto) {
        ((EditText) conf.findViewById(id)).setText(texto);
    }

    @Test
    public void fillsFromSettingsAndSavesThem() {
        // Only two values are stored beforehand, and the screen fills just those two fields from
        // them.
        prefs.edit().putString("nombImpresora", "PT-210").putString("telComp", "5551234").commit();
        configVend conf = Robolectric.buildActivity(configVend.class).setup().get();
        assertEquals("PT-210", ((EditText) conf.findViewById(R.id.nomImpre)).getText().toString());
        assertEquals("5551234", ((EditText) conf.findViewById(R.id.telcomp)).getText().toString());

        escribir(conf, R.id.nomImpre, "MTP-II");
        escribir(conf, R.id.nitcomp, "800.123.456-7");
        escribir(conf, R.id.nomcomp, "Tienda Sol");
        escribir(conf, R.id.dircomp, "Calle 1");
        escribir(conf, R.id.telcomp, "5559876");
        // The continue button saves all five fields, starts Inicio and finishes the screen.
        conf.findViewById(R.id.cont).performClick();

        assertEquals("MTP-II", prefs.getString("nombImpresora", ""));
        assertEquals("800.123.456-7", prefs.getString("nitComp", ""));
        assertEquals("Tienda Sol", prefs.getString("nombComp", ""));
        assertEquals("Calle 1", prefs.getString("dirComp", ""));
        assertEquals("5559876", prefs.getString("telComp", ""));
        assertEquals(Inicio.class.getName(), shadowOf(conf).getNextStartedActivity().getComponent().getClassName());
        assertTrue(conf.isFinishing());
    }

    @Test
    public void eachRequiredFieldHasItsMessageAndNothingIsSaved() {
        configVend conf = Robolectric.buildActivity(configVend.class).setup().get();
        // Fields are checked in this order: printer name, company nit, company name. Each click
        // reports the first empty field, so filling them one at a time walks through the three
        // messages.
        conf.findViewById(R.id.cont).performClick();
        assertEquals("Debe ingresar el nombre de la impresora", ShadowToast.getTextOfLatestToast());
        escribir(conf, R.id.nomImpre, "PT-210");
        conf.findViewById(R.id.cont).performClick();
        assertEquals("Debe ingresar el nit de la compa\u00f1ia", ShadowToast.getTextOfLatestToast());
        escribir(conf, R.id.nitcomp, "800.123.456-7");
        conf.findViewById(R.id.cont).performClick();
        assertEquals("Debe ingresar el nombre de la compa\u00f1ia", ShadowToast.getTextOfLatestToast());

        // The checks fail before any write, so not even the printer name filled earlier is stored,
        // and no activity is started.
        assertFalse(prefs.contains("nombImpresora"));
        assertNull(shadowOf(conf).getNextStartedActivity());
    }
}
