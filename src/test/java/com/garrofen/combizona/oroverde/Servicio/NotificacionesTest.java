/*
 * Drives FirebaseNotificacionesService and ServicioGeofence inside Robolectric and checks what
 * they post to the shadow NotificationManager and save in shared preferences. The mensaje helper
 * delivers one fixed push message, with or without a signed-in user, and hands back the Intent
 * inside the notification's PendingIntent. The evento helper builds a geofence broadcast by hand.
 * Each check goes through unica, so each test may post at most one notification before reading it.
 */
package com.garrofen.combizona.oroverde.Servicio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Read through its Robolectric shadow, which keeps every notification posted during the test.
     */
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void salir() {
        // Signing out after each test keeps the session opened by mensaje(true) from reaching the
        // next test.
        FirebaseAuth.getInstance().signOut();
    }

    Notification unica() {
        // Running the main looper first means a notification posted through a Handler is counted
        // too.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> todas = shadowOf(manager).getAllNotifications();
        // Exactly one is required, so a duplicate post fails here rather than passing silently.
        assertEquals(1, todas.size());
        return todas.get(0);
    }

    Intent mensaje(boolean conSesion) {
        // Signing out first makes mensaje(false) start without a session even after an earlier
        // sign-in.
        FirebaseAuth.getInstance().signOut();
        if (conSesion) FirebaseAuth.getInstance().signInWithEmailAndPassword("conductor1", "clave123");
        Map<String, String> datos = new HashMap<>();
        datos.put("origen", "TRIN");
        datos.put("destino", "SOLE");
        datos.put("hora", "7");
        datos.put("minutos", "30");
        datos.put("unidad", "12");
        // The service is created by Robolectric and the message is passed straight to
        // onMessageReceived, with no messaging connection involved.
        Robolectric.buildService(FirebaseNotificacionesService.class).create().get()
                .onMessageReceived(new RemoteMessage("Salida asignada", "Unidad 12 a las 07:30", datos));
        Notification n = unica();
        assertEquals("CZOV", n.getChannelId());
        assertEquals("Salida asignada", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Unidad 12 a las 07:30", n.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent gives the Intent wrapped in the notification's PendingIntent, so the
        // callers can check where a tap leads.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void mensajeConSesionAbreLaPantallaDeRuta() {
        Intent abre = mensaje(true);
        // With a session, the target is named by an action string, and the message data (origen,
        // unidad) travels as extras.
        assertEquals(".Actividades.Usuario_Recorrido", abre.getAction());
        assertEquals("TRIN", abre.getStringExtra("origen"));
        assertEquals("12", abre.getStringExtra("unidad"));
        // El sistema resuelve la accion hacia la pantalla de ruta.
        assertEquals("com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido",
                app.getPackageManager().resolveActivity(abre, 0).activityInfo.name);
    }

    @Test
    public void mensajeSinSesionAbreLaEntradaPrincipal() {
        // Without a session, the tap only opens the app's main entry.
        assertEquals(Intent.ACTION_MAIN, mensaje(false).getAction());
    }

    /**
     * An error of -1 leaves out the error extra entirely; each id is written as a Parcel string
     * and stored as its marshalled bytes in the geofence list.
     */
    Intent evento(int error, int transicion, String... ids) {
        Intent intent = new Intent();
        if (error != -1) intent.putExtra("gms_error_code", error);
        intent.putExtra("com.google.android.location.intent.extra.transition", transicion);
        ArrayList<byte[]> lista = new ArrayList<>();
        for (String id : ids) {
            Parcel p = Parcel.obtain();
            p.writeString(id);
            lista.add(p.marshall());
            // marshall has already copied the bytes out, so the Parcel can go back to the pool at
            // once.
            p.recycle();
        }
        intent.putExtra("com.google.android.location.intent.extra.geofence_list", lista);
        return intent;
    }

    @Test
    public void geocercaAvisaYGuardaLaChecada() {
        // Transition 2 is the Play Services exit transition; both ids appear in the text, joined
        // by ", ".
        new ServicioGeofence().onReceive(app, evento(-1, 2, "A", "B"));
        Notification n = unica();
        assertEquals("Geocercas", n.getChannelId());
        assertEquals("Actividad en geocercas", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Saliste de: A, B", n.extras.getString(Notification.EXTRA_TEXT));
        // The saved line adds " - " and the clock time, so only its HH:mm shape is checked, not
        // the actual time.
        assertTrue(app.getSharedPreferences("MiArchivoPrefs", 0).getString("checada", "")
                .matches("Saliste de: A, B - \\d\\d:\\d\\d"));
    }

    @Test
    public void geocercaConErrorOTransicionInvalidaNoAvisa() {
        // A set error code stops the alert even though transition 1 is given.
        new ServicioGeofence().onReceive(app, evento(1000, 1, "A"));
        // No error, but transition 4 is not one the receiver reports.
        new ServicioGeofence().onReceive(app, evento(-1, 4, "A"));
        // The looper runs before the check so a late post would still be caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertFalse(app.getSharedPreferences("MiArchivoPrefs", 0).contains("checada"));
    }
}
