/*
 * Drives the Inicio activity under Robolectric. Each test seeds the default shared preferences
 * with printer and company values, and may write a two-entry invoice XML to external storage,
 * before starting the activity. The tests then check the summary labels, the print button, the
 * storage permission flow, the bytes of the printed ticket, the reply listener and the close path.
 * Calls that end the process run through salida, which turns the exit into an exception and
 * returns its status. The printing test blocks the socket connect, clicks print, then unblocks it
 * and spins the main looper until the activity exits.
 */
package com.pelridex.printerapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Collections;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {
    /**
     * Only the first item has header, totals, tax, client and seller fields, so the ticket lists
     * two article lines while every total comes from the first item. totitems is 3 rather than the
     * two entries, and it is printed as given.
     */
    static final String FACTURA = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<factura>\n"
            + "<item><factprefijo>FV</factprefijo><factnumumero>1001</factnumumero>"
            + "<factfecha>12/12/2026 10:30</factfecha><autonum>187600001</autonum><autodesde>1</autodesde>"
            + "<autohasta>5000</autohasta><autofecha>01/01/2026</autofecha><articant>2</articant>"
            + "<artidesc>Arroz blanco premium 500 g</artidesc><artiund>UND</artiund><artiprunit>2500</artiprunit>"
            + "<artiprtotal>5000</artiprtotal><totaldoc>1234567.89</totaldoc><totitems>3</totitems>"
            + "<baseiva0>1000</baseiva0><montoiva0>0</montoiva0><baseiva19>4200</baseiva19>"
            + "<montoiva19>798</montoiva19><nitcliente>900123</nitcliente><nomcliente>Juan Perez</nomcliente>"
            + "<nomvend>Ana Gomez</nomvend></item>\n"
            + "<item><articant>1.5</articant><artidesc>Cafe</artidesc><artiund>KG</artiund>"
            + "<artiprunit>12000</artiprunit><artiprtotal>18000</artiprtotal></item>\n</factura>\n";

    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void settings() {
        // Stores the values configVend requires, with a printer name that matches the device
        // bonded in the printing test. commit writes synchronously, so the activity sees these
        // values when it is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("nombImpresora", "PT-210")
                .putString("nitComp", "800.123.456-7").putString("nombComp", "Tienda Sol")
                .putString("dirComp", "Calle 1").putString("telComp", "5551234").commit();
    }

    /**
     * Writes the invoice under the name and folder the activity reads. Tests call this before
     * iniciar so the summary is built from the file.
     */
    static void escribirFactura() throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "imprfact.xml"))) {
            out.write(FACTURA.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Granting storage first lets the activity read the file during setup instead of asking for
     * permission; asksForStorageAndHandlesTheAnswer builds without the grant to see the request.
     */
    Inicio iniciar() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Inicio.class).setup().get();
    }

    /** Runs a call that ends the process, and returns the exit status it asked for. */
    static int salida(Runnable accion) {
        // A one-element array lets the anonymous manager record the status. The method returns -1
        // if the action ends without asking to exit.
        final int[] estado = {-1};
        // Installing a manager would otherwise check the test's own calls, so checkPermission
        // allows everything. checkExit records the status and throws, which keeps the JVM running.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) {
                estado[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            accion.run();
        } catch (SecurityException expected) {
        } finally {
            // Removed in finally so that a failing action does not leave exit blocked for later
            // tests.
            System.setSecurityManager(null);
        }
        return estado[0];
    }

    @Test
    public void firstStartStoresDefaultPrinterAndOpensSettings() {
        // With no stored preferences the activity sees a first start: it stores a default printer
        // name, opens configVend and finishes itself.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        Inicio inicio = Robolectric.buildActivity(Inicio.class).setup().get();
        assertEquals("BlueTooth Printer", PreferenceManager.getDefaultSharedPreferences(app).getString("nombImpresora", ""));
        assertEquals(configVend.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
        assertTrue(inicio.isFinishing());
    }

    @Test
    public void asksForStorageAndHandlesTheAnswer() throws IOException {
        // Built without the storage grant, so the activity must ask for it with request code 1,
        // the code onRequestPermissionsResult is then called with.
        Inicio inicio = Robolectric.buildActivity(Inicio.class).setup().get();
        ShadowActivity.PermissionsRequest pedido = shadowOf(inicio).getLastRequestedPermission();
        assertEquals(1, pedido.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, pedido.requestedPermissions);

        escribirFactura();
        // A granted answer makes the activity read the invoice just written, and it shows no
        // toast.
        inicio.onRequestPermissionsResult(1, pedido.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Cliente: Juan Perez", inicio.lblClieFact.getText().toString());
        assertEquals(0, ShadowToast.shownToastCount());

        // A denial and an empty result array each give the denial toast, so the toast count goes
        // from 0 to 2.
        inicio.onRequestPermissionsResult(1, pedido.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        inicio.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsInvoiceSummary() throws IOException {
        escribirFactura();
        Inicio inicio = iniciar();
        assertEquals("Resumen Factura", inicio.lblTitulo.getText().toString());
        assertEquals("Factura de venta N°: FV  1001", inicio.lblNumFact.getText().toString());
        assertEquals("Cliente: Juan Perez", inicio.lblClieFact.getText().toString());
        // 1234567.89 is shown grouped with one decimal, rounded to 1,234,567.9.
        assertEquals("Total Factura: $ 1,234,567.9", inicio.lblTotal.getText().toString());
        assertTrue(inicio.btnImprimir.isEnabled());

        // A file with no item element leaves the number label empty, unlike a missing file, which
        // shows the no-invoice text.
        Files.write(new File(Environment.getExternalStorageDirectory(), "imprfact.xml").toPath(), "<factura/>".getBytes());
        assertEquals("", iniciar().lblNumFact.getText().toString());
    }

    @Test
    public void showsEmptySummaryWithoutInvoice() {
        Inicio inicio = iniciar();
        assertEquals("No hay facturas para imprimir", inicio.lblNumFact.getText().toString());
        assertEquals("Cliente: ", inicio.lblClieFact.getText().toString());
        assertEquals("Total Factura: $ 0", inicio.lblTotal.getText().toString());
        assertFalse(inicio.btnImprimir.isEnabled());
    }

    /**
     * The timeout ends the test if the activity never exits, because the looper loop below has no
     * other way out.
     */
    @Test(timeout = 20000)
    public void printsTicketToBondedPrinter() throws IOException {
        escribirFactura();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is switched on and a device is bonded under the stored printer name, so the
        // click finds that device and connects to it.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice impresora = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(impresora).setName("PT-210");
        shadowOf(adapter).setBondedDevices(Collections.singleton(impresora));
        Inicio inicio = iniciar();
        BluetoothSocket socket = impresora.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // The activity gets this same socket from the device, so blocking connect here holds its
        // connection attempt while the disabled button is checked.
        shadowOf(socket).blockConnect();

        assertEquals(0, salida(() -> {
            // The click disables the button until the job ends. The exit that follows comes from
            // the activity, and salida returns its status of 0.
            inicio.findViewById(R.id.send).performClick();
            assertFalse(inicio.btnImprimir.isEnabled());
            shadowOf(socket).unblockConnect();
            // Idling runs the work the print job posts to the main thread; the loop ends only when
            // the activity's exit throws out of it.
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }));
        // Everything written to the socket is the formatted ticket.
        String ticket = new String(shadowOf(inicio.mmSocket).getOutputStreamSink().readAllBytes());
        // Descriptions are cut to 20 characters, "Arroz blanco premium" here, and prices get
        // thousands separators. The total is cut to "$1,234,567.", and the seller line ends in 17
        // spaces.
        assertEquals("    Tienda Sol\n"
                + "          800.123.456-7\n"
                + "Res. DIAN No 187600001\n"
                + "Desde: 1 Hasta: 5000\n"
                + "Factura de Venta: FV 1001\n"
                + "Fecha/Hora: 12/12/2026 10:30\n"
                + "--------------------------------\n"
                + " CANT      DESCRIPCION\n"
                + "UNIDAD       PRECIO      TOTAL\n"
                + "--------------------------------\n"
                + "2      Arroz blanco premium\n"
                + "UND         $2,500    $5,000\n"
                + "1.5    Cafe\n"
                + "KG          $12,000  $18,000\n"
                + "\n"
                + "          TOTAL:      $1,234,567.\n"
                + "--------------------------------\n"
                + "Total articulos vendidos:   3\n"
                + "      **Detalle del IVA**\n"
                + "Tipo    Base / Imp     IVA\n"
                + "19%      $4,200        $798\n"
                + " 0%      $1,000        $0\n"
                + "--------------------------------\n"
                + "Cliente: Juan Perez\n"
                + "Nit / CC: 900123\n"
                + "Vendedor: Ana Gomez" + " ".repeat(17) + "\n", ticket);
        // After printing, the activity closes the socket before it exits.
        assertFalse(inicio.mmSocket.isConnected());
    }

    @Test
    public void printerNotReached() {
        // The shadow adapter starts disabled, so the first click asks to make the device
        // discoverable for 120 seconds and shows a red hint.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Inicio inicio = iniciar();
        inicio.findViewById(R.id.send).performClick();
        Intent pedido = shadowOf(inicio).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, pedido.getAction());
        assertEquals(120, pedido.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
        assertTrue(inicio.lblEstado.getText().toString().startsWith("Si activo el bluetooth intente imprimir nuevamente"));
        assertEquals(app.getColor(R.color.rojo), inicio.lblEstado.getCurrentTextColor());

        // With Bluetooth on but nothing bonded, the red message reports that no bonded device was
        // found.
        shadowOf(adapter).setEnabled(true);
        inicio.findViewById(R.id.send).performClick();
        assertEquals("No se encontraron dispositivos vinculados", inicio.lblEstado.getText().toString());
        assertEquals(app.getColor(R.color.rojo), inicio.lblEstado.getCurrentTextColor());

        // A bonded device whose name differs from the stored printer name is not chosen, so no
        // socket is opened.
        BluetoothDevice otra = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(otra).setName("Otra");
        shadowOf(adapter).setBondedDevices(Collections.singleton(otra));
        inicio.findViewById(R.id.send).performClick();
        assertNull(inicio.mmSocket);
    }

    @Test
    public void showsWhatThePrinterReplies() throws Exception {
        Inicio inicio = iniciar();
        BluetoothDevice impresora = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        BluetoothSocket socket = impresora.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // The listener reads from this stream, and its bytes are fed only after the listener
        // starts.
        inicio.mmInputStream = socket.getInputStream();
        inicio.beginListenForData();
        // Only the text before the newline reaches the label; the trailing part, which has no
        // newline, is not shown.
        shadowOf(socket).getInputStreamFeeder().write("Papel OK\nsin".getBytes());
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // the listener's posted label update can run.
        for (int i = 0; i < 500 && !inicio.lblEstado.getText().toString().equals("Papel OK"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Setting this flag lets the listener thread end once the check is done.
        inicio.stopWorker = true;
        assertEquals("Papel OK", inicio.lblEstado.getText().toString());
    }

    @Test
    public void closeStopsListenerClosesSocketAndEnds() throws Exception {
        Inicio inicio = iniciar();
        BluetoothDevice impresora = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        inicio.mmSocket = impresora.createRfcommSocketToServiceRecord(UUID.randomUUID());
        inicio.mmSocket.connect();
        inicio.mmInputStream = inicio.mmSocket.getInputStream();
        inicio.mmOutputStream = inicio.mmSocket.getOutputStream();
        inicio.beginListenForData();

        // Close stops the listener, closes the socket and its streams, then exits with status 0.
        assertEquals(0, salida(() -> inicio.findViewById(R.id.close).performClick()));
        inicio.workerThread.join(5000);
        assertFalse(inicio.workerThread.isAlive());
        assertFalse(inicio.mmSocket.isConnected());
        try {
            // The output stream must already be closed, so this write has to throw.
            inicio.mmOutputStream.write(1);
            fail("the output stream is still open");
        } catch (IOException expected) {
        }
    }

    @Test
    public void changeSettingsOpensThemFilled() {
        Inicio inicio = iniciar();
        // Opening the settings finishes Inicio. The intent it starts is used to build configVend,
        // which shows the stored values.
        inicio.findViewById(R.id.cmbvend).performClick();
        assertTrue(inicio.isFinishing());
        configVend conf = Robolectric.buildActivity(configVend.class, shadowOf(inicio).getNextStartedActivity()).setup().get();
        assertEquals("800.123.456-7", ((EditText) conf.findViewById(R.id.nitcomp)).getText().toString());
    }
}
