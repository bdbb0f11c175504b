/*
 * Tests the route screen through prepare, start, follow, cancel, stop and clean. It also holds the
 * static state and helpers that AvisosYConteoTest uses. Each test opens a new Usuario_Recorrido
 * into r and fills a form with preparar. It can then start with iniciar, which taps the same card
 * a second time. Helpers end by advancing the paused main looper, so posted and delayed work has
 * run before the asserts. Uploads are expected in the bucket temp folder named by the storage.dir
 * property.
 */
package com.garrofen.combizona.oroverde.Actividades;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garrofen.combizona.oroverde.R;
import com.garrofen.combizona.oroverde.Servicio.ServicioUbicacion;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** The route screen: prepare, start, follow, cancel, stop and clean. */
@RunWith(RobolectricTestRunner.class)
public class UsuarioRecorridoTest {
    /**
     * These are static so the helpers and the other test class share them. setUp replaces them
     * before every test.
     */
    static Application app;
    static FirebaseFirestore db;
    static File bucket;
    static Usuario_Recorrido r;

    /** Empty store and bucket, location allowed and on, a signed-in driver's name. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("java.io.tmpdir", app.getCacheDir().getPath());
        // Set per test and cleared in tearDown so it does not carry into other test classes.
        System.setProperty("stubs.data", "target/sin-semilla");
        bucket = Files.createTempDirectory("bucket").toFile();
        System.setProperty("storage.dir", bucket.getPath());
        // Runs AsyncTask work inline, so store writes finish inside the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FirebaseFirestore.reset();
        db = FirebaseFirestore.getInstance();
        // Unit 12 is free (Activo false) and unit 21 is already on a route.
        db.put("unidades/12", mapa("Activo", false));
        db.put("unidades/21", mapa("Activo", true));
        // Granted permissions and GPS let the form run without prompts.
        // pidePrimeroLaUbicacionYLuegoLaDeFondo revokes them to test the prompts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // commit writes at once, so the name is there before the activity reads it.
        prefs().edit().putString("nombre", "Juan").commit();
    }

    @After
    public void tearDown() {
        System.clearProperty("stubs.data");
        System.clearProperty("storage.dir");
    }

    /**
     * Arguments alternate key and value: mapa("total", 5) gives {total=5}. An odd count throws
     * ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a repeated
     * key keeps the last value.
     */
    static Map<String, Object> mapa(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static SharedPreferences prefs() { return app.getSharedPreferences("MiArchivoPrefs", 0); }
    /**
     * idleFor moves the looper clock forward by ms and runs every task that falls due. esperar(0)
     * runs only what is due now.
     */
    static void esperar(int ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
    static void tocar(View v) { v.performClick(); esperar(0); }
    static void responder(int boton) { ShadowAlertDialog.getLatestAlertDialog().getButton(boton).performClick(); esperar(0); }
    static String texto(View v) { return ((android.widget.TextView) v).getText().toString(); }

    /**
     * The new activity goes into static r, which every other helper reads.
     */
    static Usuario_Recorrido abrir() {
        r = Robolectric.setupActivity(Usuario_Recorrido.class);
        esperar(0);
        return r;
    }

    /** Fills the form (unit, TRIN to SOLE, 07:30 from the clock dialog) and taps the start card. */
    static void preparar(String unidad) {
        abrir();
        Usuario_Recorrido.elegir(r.unitSpinner, unidad);
        // These are spinner positions, not values, so changing the spinner arrays changes which
        // route is prepared.
        r.originSpinner.setSelection(2);
        r.destinationSpinner.setSelection(4);
        tocar(r.btnHora);
        TimePickerDialog reloj = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting the time and pressing the positive button writes 07:30 on btnHora.
        reloj.updateTime(7, 30);
        reloj.getButton(BUTTON_POSITIVE).performClick();
        // The first tap prepares the route after the unit check, turning the card text to "Iniciar
        // Ruta". The one-second wait lets that check finish.
        tocar(r.startRouteCard);
        esperar(1000);
    }

    static void iniciar() { tocar(r.startRouteCard); esperar(3000); }

    /**
     * Only valid after iniciar, since nombreArchivo is written when the route starts.
     */
    static File archivoLocal() { return new File(app.getCacheDir(), prefs().getString("nombreArchivo", "") + ".json"); }

    @Test
    public void prepararConUnidadLibreLlenaLaTablaYBloqueaElFormulario() {
        preparar("12");
        assertEquals("Iniciar Ruta", texto(r.prepareRouteText));
        // The row times run from 07:30 at Glorieta to 08:15 at the last point, from the
        // trinToSoleSchedule array. 08:15 is also saved as Punto_Destino.
        assertEquals("Glorieta", texto(r.tvPunto1Col1));
        assertEquals("07:30", texto(r.tvPunto1Col2));
        assertEquals("08:15", texto(r.tvPunto8Col2));
        assertEquals("08:15", prefs().getString("Punto_Destino", ""));
        assertEquals(R.array.trinToSoleSchedule, prefs().getInt("horario", 0));
        assertEquals("TRIN", prefs().getString("origen", ""));
        // Alpha 0.5 marks the unit button as locked. Cancelling sets it back to 1.
        assertEquals(0.5f, r.unitButton.getAlpha(), 0);
    }

    @Test
    public void unidadEnRutaAvisaYDejaElFormulario() {
        preparar("21");
        assertEquals("Unidad en ruta!", ShadowToast.getTextOfLatestToast());
        assertEquals("Preparar Ruta", texto(r.prepareRouteText));
        assertEquals(1f, r.unitButton.getAlpha(), 0);
    }

    @Test
    public void unidadSinCampoActivoEstaLibre() {
        // A unit document with no Activo field counts as free.
        db.put("unidades/15", mapa());
        preparar("15");
        assertEquals("Iniciar Ruta", texto(r.prepareRouteText));
    }

    @Test
    public void pidePrimeroLaUbicacionYLuegoLaDeFondo() {
        // With both permissions denied, the first tap asks for fine location and INTERNET.
        // Background location is asked alone, only after fine location is granted.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        abrir();
        tocar(r.startRouteCard);
        esperar(1000);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET},
                shadowOf(r).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tocar(r.startRouteCard);
        esperar(1000);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                shadowOf(r).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void campoVacioAvisa() {
        abrir();
        // With only the unit chosen the form is incomplete, so preparing stops with a toast.
        Usuario_Recorrido.elegir(r.unitSpinner, "12");
        tocar(r.startRouteCard);
        assertEquals("Comprueba los campos", ShadowToast.getTextOfLatestToast());
        assertEquals("Preparar Ruta", texto(r.prepareRouteText));
    }

    @Test
    public void iniciarGuardaElRegistroYArrancaElServicio() throws Exception {
        preparar("12");
        iniciar();
        // llave_TR is the id of the new registros_TR document, which holds unit "12" in u and the
        // origin name in lo. The local file is named 12_ followed by that id and holds a line
        // starting "BI_".
        String llave = prefs().getString("llave_TR", "");
        assertEquals("12", db.read("registros_TR/" + llave).get("u"));
        assertEquals("Trincheras", db.read("registros_TR/" + llave).get("lo"));
        assertEquals(true, db.read("unidades/12").get("Activo"));
        assertEquals("12_" + llave, prefs().getString("nombreArchivo", ""));
        assertTrue(new String(Files.readAllBytes(archivoLocal().toPath())).contains("\nBI_"));
        assertEquals(ServicioUbicacion.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(r.btnCancelar.isEnabled());
    }

    @Test
    public void sinConexionDevuelveLaTarjeta() {
        preparar("12");
        // A null active network means no connection. Starting then writes no record and gives the
        // card back.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        iniciar();
        assertTrue(db.list("registros_TR").isEmpty());
        assertTrue(r.startRouteCard.isClickable());
        assertEquals(View.VISIBLE, r.prepareRouteText.getVisibility());
    }

    @Test
    public void laDifusionDelServicioLlenaLaTabla() {
        preparar("12");
        iniciar();
        // The "recorrido" broadcast fills the table. PUNTO picks the row, HORA goes to column 3
        // and DIF_HORA to column 4. DIF_US and DIF_TUS fill the followed-unit fields.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("recorrido").putExtra("PUNTO", "Punto_3")
                .putExtra("HORA", "07:50").putExtra("DIF_HORA", "2").putExtra("DIF_US", "15").putExtra("DIF_TUS", "4"));
        esperar(0);
        assertEquals("07:50", texto(r.tvPunto3Col3));
        assertEquals("2", texto(r.tvPunto3Col4));
        assertEquals("15", texto(r.tvUnidadSiguiendo));
        assertEquals("4", texto(r.tvTiempoUnidadSiguiendo));
    }

    @Test
    public void cancelarRutaSinIniciarLiberaYReinicia() {
        preparar("12");
        // Cancelling before the start frees the unit, resets origin to "ORIGEN" and clears the
        // table.
        tocar(r.btnCancelar);
        assertEquals("¿Desea cancelar la ruta?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        responder(BUTTON_POSITIVE);
        assertEquals(false, db.read("unidades/12").get("Activo"));
        assertEquals("Preparar Ruta", texto(r.prepareRouteText));
        assertEquals("ORIGEN", prefs().getString("origen", ""));
        assertEquals(1f, r.unitButton.getAlpha(), 0);
        assertEquals("", texto(r.tvPunto1Col2));
    }

    @Test
    public void noDevuelveLosControles() {
        preparar("12");
        tocar(r.btnCancelar);
        // The negative answer leaves the prepared route and the cancel control as they were.
        responder(BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, r.tvCancelar.getVisibility());
        assertTrue(r.btnCancelar.isEnabled());
        assertEquals("Iniciar Ruta", texto(r.prepareRouteText));
    }

    @Test
    public void detenerRutaIniciadaSubeLosEventosComoJson() throws Exception {
        preparar("12");
        iniciar();
        String llave = prefs().getString("llave_TR", "");
        File local = archivoLocal();
        tocar(r.btnCancelar);
        responder(BUTTON_POSITIVE);
        esperar(2000);
        assertNull(db.read("registros_TR/" + llave));
        assertEquals(false, db.read("unidades/12").get("Activo"));
        // Dropping the first 6 characters removes "rutas/", leaving the document id. That id is
        // the uploaded file's name under GPS/<name>/<year>/<month name from r.meses>/<day>.
        String copia = db.list("rutas").get(0).substring(6);
        Calendar hoy = Calendar.getInstance();
        File subido = new File(bucket, "Usuarios/Recorridos/GPS/Juan/" + hoy.get(Calendar.YEAR) + "/"
                + r.meses[hoy.get(Calendar.MONTH)] + "/" + hoy.get(Calendar.DAY_OF_MONTH) + "/" + copia);
        JSONObject json = new JSONObject(new String(Files.readAllBytes(subido.toPath())));
        // The upload is JSON with BI and BC keys, and the local file is deleted afterwards.
        assertTrue(json.has("BI") && json.has("BC"));
        assertFalse(local.exists());
        assertEquals("Preparar Ruta", texto(r.prepareRouteText));
        assertEquals("Cancelar", texto(r.tvCancelar));
    }

    @Test
    public void falloDeLaSubidaConservaElArchivo() throws Exception {
        // Pointing storage.dir at a plain file makes the upload fail. The local file is then kept,
        // now holding JSON, while the screen still resets.
        System.setProperty("storage.dir", File.createTempFile("no-es-carpeta", "").getPath());
        preparar("12");
        iniciar();
        File local = archivoLocal();
        tocar(r.btnCancelar);
        responder(BUTTON_POSITIVE);
        esperar(2000);
        assertTrue(new String(Files.readAllBytes(local.toPath())).startsWith("{"));
        assertEquals("Preparar Ruta", texto(r.prepareRouteText));
    }

    @Test
    public void limpiarRutaTerminadaConservaElOrigen() {
        preparar("12");
        iniciar();
        // Reaching Punto_Destino turns the cancel control into "Limpiar". Cleaning keeps origin
        // TRIN and counts one lap in vueltas.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("recorrido").putExtra("PUNTO", "Punto_Destino")
                .putExtra("HORA", "08:20").putExtra("DIF_HORA", "5"));
        esperar(0);
        assertEquals("Limpiar", texto(r.tvCancelar));
        tocar(r.btnCancelar);
        assertEquals("¿Desea limpiar la ruta?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        responder(BUTTON_POSITIVE);
        esperar(2000);
        assertEquals("Preparar Ruta", texto(r.prepareRouteText));
        assertEquals("TRIN", prefs().getString("origen", ""));
        assertEquals(1, r.vueltas);
    }
}
