/*
 * Runs ServicioUbicacion inside Robolectric by feeding it GPS fixes near the stops of the TRIN to
 * SOLE schedule, then checks the spoken arrival text, the Firestore documents, the preferences,
 * the log file in the cache folder and the "recorrido" local broadcasts. setUp seeds the
 * preferences with the unit, the registro key and the expected time of each point, and seeds the
 * documents the service reads and writes. The llegar helper places a fix, runs the main looper and
 * starts the arrival voice by hand so its spoken text can be read. Every test builds the service
 * before sending fixes.
 */
package com.garrofen.combizona.oroverde.Servicio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.servicio.voz.TiempoTaskListener;

import com.garrofen.combizona.oroverde.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ServicioUbicacionTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the service reads; setUp fills it before each test.
     */
    SharedPreferences prefs = app.getSharedPreferences("MiArchivoPrefs", Context.MODE_PRIVATE);
    FirebaseFirestore db;
    /**
     * Collects every "recorrido" broadcast in arrival order; the tests read the first or the last
     * one.
     */
    List<Intent> avisos = new ArrayList<>();

    @Before
    public void setUp() {
        // Temporary files are sent to the app cache folder, where archivo looks for the log.
        System.setProperty("java.io.tmpdir", app.getCacheDir().getPath());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The Punto_n values are the expected times the differences are measured from: an arrival
        // at 08:03 at Punto_1 (08:00) gives 3, at 08:04 at Punto_2 (08:06) gives -2. The log file
        // name ruta1.json comes from nombreArchivo.
        prefs.edit().putInt("horario", R.array.trinToSoleSchedule).putString("unidad", "U12")
                .putString("origen", "TRIN").putString("destino", "SOLE").putString("llave_TR", "k1")
                .putString("nombreArchivo", "ruta1").putString("Punto_1", "08:00")
                .putString("Punto_2", "08:06").putString("Punto_3", "08:11").commit();
        FirebaseFirestore.reset();
        db = FirebaseFirestore.getInstance();
        // The registro starts with unit U12, no time for point 1 and a difference of 0; each route
        // point starts at 00:00 with unit 0.
        db.put("registros_TR/k1", Map.of("u", "U12", "p1", "", "d1", "0"));
        for (int i = 1; i <= 3; i++) db.put("recorridos/r/TRIN-SOLE/Punto_" + i, Map.of("T", "00:00", "U", "0"));
        // A copy of each Intent is stored so later changes to the delivered one cannot alter what
        // the tests read.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { avisos.add(new Intent(i)); }
        }, new IntentFilter("recorrido"));
    }

    static void idle() {
        // Runs queued main-looper work, including the local broadcasts, which are delivered
        // through a main-looper Handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String archivo() throws Exception {
        return new String(Files.readAllBytes(new File(app.getCacheDir(), "ruta1.json").toPath()));
    }

    // Posicion a unos 55 m de la parada i, con la hora dada; devuelve la voz de la llegada ya iniciada
    TextToSpeech llegar(ServicioUbicacion s, int i, String hora) throws Exception {
        // Each schedule entry is split on "|"; fields 2 and 3 are its latitude and longitude, and
        // only the latitude is moved.
        String[] p = app.getResources().getStringArray(R.array.trinToSoleSchedule)[i].split("\\|");
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(Double.parseDouble(p[2]) + 0.0005);
        l.setLongitude(Double.parseDouble(p[3]));
        // Only the clock time matters here; the date part is whatever the parser gives by default.
        l.setTime(new SimpleDateFormat("HH:mm").parse(hora).getTime());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
        idle();
        // The arrival voice is read after the looper has run, since it exists only once an arrival
        // was handled.
        TextToSpeech voz = s.vozLlegada;
        // The init callback is called by hand so the voice actually speaks and its last text can
        // be read.
        shadowOf(voz).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
        return voz;
    }

    @Test
    public void llegadaAlPuntoSeAnunciaYRegistra() throws Exception {
        ServicioUbicacion s = Robolectric.buildService(ServicioUbicacion.class).create().get();
        // Junto a la parada 2, que no es la siguiente: no hay llegada
        Location lejos = new Location(LocationManager.GPS_PROVIDER);
        lejos.setLatitude(19.42);
        lejos.setLongitude(-99.084);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(lejos);
        idle();
        // Still null: a fix by a stop that is not the next one is not taken as an arrival.
        assertNull(s.vozLlegada);
        TextToSpeech voz = llegar(s, 0, "08:03");
        // 08:03 against Punto_1's 08:00 is 3 minutes late; the text is compared exactly as the
        // service builds it.
        assertEquals("¡Llegaste a Glorieta con3 minutos de atraso.", shadowOf(voz).getLastSpokenText());
        Map<String, Object> registro = db.read("registros_TR/k1");
        assertEquals("08:03", registro.get("p1"));
        assertEquals("3", registro.get("d1"));
        assertEquals("U12", registro.get("u"));
        assertEquals("3", prefs.getString("Punto_1_Dif", ""));
        // The log gets the arrival line P1_08:03 followed by a CFPunto1_ line.
        assertTrue(archivo().contains("\nP1_08:03\nCFPunto1_"));
        // The first broadcast carries the point, the arrival time and the difference as strings.
        Intent aviso = avisos.get(0);
        assertEquals("Punto_1", aviso.getStringExtra("PUNTO"));
        assertEquals("08:03", aviso.getStringExtra("HORA"));
        assertEquals("3", aviso.getStringExtra("DIF_HORA"));
    }

    @Test
    public void puntoSinDocumentoSeRegistraConLaLlegada() throws Exception {
        // With the route document gone, the service has to create it from the arrival.
        db.delete("recorridos/r/TRIN-SOLE/Punto_1");
        ServicioUbicacion s = Robolectric.buildService(ServicioUbicacion.class).create().get();
        llegar(s, 0, "08:03");
        // The document is written only after a delay, so the clock moves on five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("U12", db.read("recorridos/r/TRIN-SOLE/Punto_1").get("U"));
    }

    @Test
    public void diferenciasAtrasoAdelantoYATiempo() throws Exception {
        ServicioUbicacion s = Robolectric.buildService(ServicioUbicacion.class).create().get();
        // Worked cases: 08:03 vs 08:00 is +3 (late), 08:04 vs 08:06 is -2 (early), 08:11 vs 08:11
        // is 0 (on time).
        String[] horas = {"08:03", "08:04", "08:11"};
        String[] dichos = {"Glorieta con3 minutos de atraso.", "Mercado con-2 minutos de adelanto.",
                "Hospital en el tiempo acordado."};
        for (int i = 0; i < 3; i++) {
            assertEquals("¡Llegaste a " + dichos[i], shadowOf(llegar(s, i, horas[i])).getLastSpokenText());
        }
        assertEquals("-2", db.read("registros_TR/k1").get("d2"));
        assertEquals("0", prefs.getString("Punto_3_Dif", ""));
    }

    @Test
    public void unidadDeAdelanteSeAnunciaYSeReemplaza() throws Exception {
        // The unit ahead is stored with quotes; the spoken text keeps them while the broadcast
        // carries U07 without them. The expected 5 equals Punto_1's 08:00 minus the 07:55 stored
        // here.
        db.put("recorridos/r/TRIN-SOLE/Punto_1", Map.of("T", "07:55", "U", "\"U07\""));
        ServicioUbicacion s = Robolectric.buildService(ServicioUbicacion.class).create().get();
        llegar(s, 0, "08:03");
        // The unit voice is a second TextToSpeech, started by hand like the arrival voice.
        shadowOf(s.vozUnidad).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("¡Vas a 5 minutos de la unidad \"U07\"!", shadowOf(s.vozUnidad).getLastSpokenText());
        idle();
        Intent aviso = avisos.get(avisos.size() - 1);
        assertEquals("U07", aviso.getStringExtra("DIF_US"));
        assertEquals("5", aviso.getStringExtra("DIF_TUS"));
        // After five seconds the point's document names this unit, U12, in place of the one ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("U12", db.read("recorridos/r/TRIN-SOLE/Punto_1").get("U"));
        assertTrue(s.punto1Registrado);
        // La siguiente unidad anunciada apaga la voz anterior
        TextToSpeech anterior = s.vozUnidad;
        // Point 2 now holds another unit, so arriving there announces it through a new voice.
        db.put("recorridos/r/TRIN-SOLE/Punto_2", Map.of("T", "08:01", "U", "U09"));
        llegar(s, 1, "08:07");
        assertTrue(shadowOf(anterior).isShutdown());
        assertNotSame(anterior, s.vozUnidad);
    }

    @Test
    public void lecturaFallidaSeRepite() throws Exception {
        ServicioUbicacion s = Robolectric.buildService(ServicioUbicacion.class).create().get();
        // A failed read is made by hand and given straight to the listener, with no Firestore
        // call.
        Task<DocumentSnapshot> fallida = new Task<>();
        fallida.setException(new Exception("sin red"));
        idle();
        new TiempoTaskListener(s, "08", "06", "TRIN-SOLE", "Punto_2", "08:05", 1, 1).onComplete(fallida);
        // On failure a CFPunto2_ line with the current time ends the log; (?s) lets .* cross the
        // earlier lines.
        assertTrue(archivo().matches("(?s).*\nCFPunto2_\\d\\d:\\d\\d"));
        idle();
        // The read is tried again after a delay, so the clock moves five seconds before point 2
        // counts as registered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(s.punto2Registrado);
    }

    @Test
    public void eventosDelServicioYLosReceptores() throws Exception {
        ServiceController<ServicioUbicacion> servicio = Robolectric.buildService(ServicioUbicacion.class).create();
        // A sticky battery level of 45 out of 100 appears as "45.0%" in the shutdown line.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Una difusion perdida dejo la marca en "activo": cuenta el estado que trae la difusion
        prefs.edit().putBoolean("mavion_activo", true).commit();
        // The state extra says airplane mode is on, and the line written is MAon even though the
        // saved flag already read active.
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        idle();
        servicio.destroy();
        // Sent after destroy, this change adds no line, so the log must end at SD.
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        idle();
        String hora = "\\d\\d:\\d\\d";
        // The file starts with a line break and holds one line per event in order: start, shutdown
        // with the battery level, time change, airplane mode on, stop. The file content is the
        // failure message so a mismatch shows it.
        assertTrue(archivo(), archivo().matches("\nSI_" + hora + "\nToff_" + hora + ":\\d\\d/45.0%/no\nCH_"
                + hora + ":\\d\\d\nMAon_" + hora + ":\\d\\d\nSD_" + hora));
        // The start and stop times are saved as HH:mm.
        assertTrue(prefs.getString("servicio_iniciado", "").matches(hora));
        assertTrue(prefs.getString("servicio_detenido", "").matches(hora));
    }
}
