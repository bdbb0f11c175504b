/*
 * Location service for one route. onCreate loads the route name, event file name and stop list
 * from the shared preferences, registers three system receivers that take the event file name,
 * logs an "SI" event and asks for every GPS fix on the main thread. Stops are checked strictly in
 * order. onLocationChanged looks only at puntoSiguiente; within 100 m it advances it, works out
 * the difference in minutes and starts a TextToSpeech whose init listener gets the arrival data.
 * registrarLlegada stores an arrival in Firestore, the preferences and the event file.
 * consultarPunto reads the point document and repeats every 10 s until the retry is removed.
 * onDestroy undoes the registrations.
 */
package com.garrofen.combizona.oroverde.Servicio;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.servicio.voz.ActualizarRecorridoRunnable;
import app.servicio.voz.LlegadaTtsFallback;
import app.servicio.voz.TiempoTaskListener;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.garrofen.combizona.oroverde.Recibidores.Apagado;
import com.garrofen.combizona.oroverde.Recibidores.Cambio_Hora;
import com.garrofen.combizona.oroverde.Recibidores.Modo_Avion;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Servicio que sigue la ruta mientras corre: con cada posicion del GPS revisa si se llego al
 * siguiente punto, anuncia y registra la llegada y consulta la unidad que va adelante.
 */
public class ServicioUbicacion extends Service implements LocationListener {

    /**
     * The action "recorrido" matches the filter the route screen registers.
     */
    public Intent intentRecorrido = new Intent("recorrido");
    public LocalBroadcastManager broadcastManager;
    /**
     * Preference keys of the scheduled times, in the order loadSchedule writes them; index 7 is
     * the destination.
     */
    public String[] puntos = {"Punto_1", "Punto_2", "Punto_3", "Punto_4", "Punto_5", "Punto_6", "Punto_7", "Punto_Destino"};
    public String[] nombresPuntos;
    // Cada parada "Nombre|minutos|lat|lng" del horario que guardo la pantalla
    public String[] paradas;
    /**
     * Index of the next stop to reach. It only grows, so each stop is counted once.
     */
    public int puntoSiguiente = 0;
    public String puntoLlegada;
    /**
     * Last difference in minutes, as text, read by registrarLlegada.
     */
    public String diferenciaMinutos = "0";
    public TextToSpeech vozLlegada;
    public TextToSpeech vozUnidad;
    // Reintenta la consulta del punto si no responde; TiempoTaskListener lo cancela al responder
    public Handler handlerTiempo = new Handler(Looper.getMainLooper());
    public Runnable runnableTiempo;
    public SharedPreferences preferencias;
    public FirebaseFirestore db = FirebaseFirestore.getInstance();
    public DateFormat formatoHora = new SimpleDateFormat("HH:mm");
    public String recorrido;
    public String nombreArchivo;
    public boolean punto1Registrado, punto2Registrado, punto3Registrado, punto4Registrado,
            punto5Registrado, punto6Registrado, punto7Registrado;
    public LocationManager locationManager;
    public Apagado apagado;
    public Cambio_Hora cambioHora;
    public Modo_Avion modoAvion;

    @Override
    public void onCreate() {
        super.onCreate();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        preferencias = getSharedPreferences("MiArchivoPrefs", MODE_PRIVATE);
        recorrido = preferencias.getString("origen", "") + "-" + preferencias.getString("destino", "");
        nombreArchivo = preferencias.getString("nombreArchivo", "");
        // Needs the schedule id committed before the service starts. The default 0 names no
        // resource, and getStringArray throws for it.
        paradas = getResources().getStringArray(preferencias.getInt("horario", 0));
        nombresPuntos = new String[paradas.length];
        for (int i = 0; i < paradas.length; i++) {
            nombresPuntos[i] = paradas[i].split("\\|")[0];
        }

        // The three receivers get the event file name, and onDestroy unregisters each one.
        apagado = new Apagado(nombreArchivo);
        registerReceiver(apagado, new IntentFilter(Intent.ACTION_SHUTDOWN));
        cambioHora = new Cambio_Hora(nombreArchivo);
        IntentFilter filtroHora = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filtroHora.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(cambioHora, filtroHora);
        modoAvion = new Modo_Avion(this, nombreArchivo);
        registerReceiver(modoAvion, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));

        String hora = formatoHora.format(new Date());
        Usuario_Recorrido.registrarEvento(this, nombreArchivo, "SI", hora);
        preferencias.edit().putString("servicio_iniciado", hora).commit();

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // A minimum time and distance of 0 give every GPS fix, and callbacks run on the main
        // looper.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this, Looper.getMainLooper());
    }

    @Override
    public void onLocationChanged(Location location) {
        // After the destination, every further fix is ignored.
        if (puntoSiguiente >= paradas.length) {
            return;
        }
        String[] parada = paradas[puntoSiguiente].split("\\|");
        float[] distancia = new float[1];
        // Fields 2 and 3 of the entry are the target latitude and longitude.
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                Double.parseDouble(parada[2]), Double.parseDouble(parada[3]), distancia);
        // Llegada: a 100 m o menos del siguiente punto
        if (distancia[0] > 100) {
            return;
        }
        // Post-increment: indice is the stop just reached, and puntoSiguiente already points at
        // the next one, so reaching index 2 leaves 3.
        int indice = puntoSiguiente++;
        String hora = formatoHora.format(new Date(location.getTime()));
        // Without a stored scheduled time, the arrival time itself is used, so the difference is
        // 0.
        String programada = preferencias.getString(puntos[indice], hora);
        // Arrival 08:17 against 08:10 gives 497 - 490 = 7, and an early arrival gives a negative
        // value. Minutes of the day do not wrap, so 00:05 against 23:55 gives -1430.
        diferenciaMinutos = String.valueOf(minutos(hora) - minutos(programada));
        puntoLlegada = nombresPuntos[indice];
        // "1".."7" o "D": sufijo de los campos del registro (p1, d1) y del evento (P1)
        String punto = indice < 7 ? String.valueOf(indice + 1) : "D";
        // Each arrival creates a new TextToSpeech, which replaces the previous one in vozLlegada.
        vozLlegada = new TextToSpeech(getApplicationContext(), new LlegadaTtsFallback(this, indice, punto,
                preferencias.getString("unidad", ""), recorrido, hora));
    }

    // "HH:mm" en minutos del dia
    public static int minutos(String hora) {
        String[] partes = hora.split(":");
        // "08:17" gives 8 * 60 + 17 = 497.
        return Integer.parseInt(partes[0]) * 60 + Integer.parseInt(partes[1]);
    }

    /**
     * Guarda la hora y la diferencia del punto en el registro de la vuelta, las preferencias y el
     * archivo de eventos, avisa a la pantalla y consulta la unidad que paso por el punto.
     */
    public void registrarLlegada(String punto, String puntoId, String unidad, String ruta, String hora, int indice) {
        Map<String, Object> datos = new HashMap<>();
        // For stop 3 the fields are "p3" and "d3". They are merged into the record document whose
        // key SaveRecordTask stored as "llave_TR".
        datos.put("p" + punto, hora);
        datos.put("d" + punto, diferenciaMinutos);
        db.collection("registros_TR").document(preferencias.getString("llave_TR", "")).set(datos, SetOptions.merge());
        // The difference is kept under the point key plus "_Dif", for example "Punto_3_Dif".
        preferencias.edit().putString(puntoId + "_Dif", diferenciaMinutos).commit();
        Usuario_Recorrido.registrarEvento(this, nombreArchivo, "P" + punto, hora);
        // The screen update is posted to the main thread.
        new Handler(Looper.getMainLooper()).post(new ActualizarRecorridoRunnable(this, indice, hora));
        // The same number names the point and the tramo, so index 2 asks for "CFPunto3" with tramo
        // "3".
        consultarPunto(ruta, "CFPunto" + (indice + 1), "" + (indice + 1));
    }

    /**
     * Lee recorridos/r/ruta/Punto_N (N de "CFPuntoN"): la hora y la unidad que paso antes. El
     * tramo (1 a 8) da la hora programada con la que se compara.
     */
    public void consultarPunto(final String ruta, final String cfPunto, final String tramo) {
        String hora = formatoHora.format(new Date());
        // Logged on every call, including each retry.
        Usuario_Recorrido.registrarEvento(this, nombreArchivo, cfPunto, hora);
        // "CFPunto" is seven characters long, so "CFPunto3" gives 3 and index 2.
        int indicePunto = Integer.parseInt(cfPunto.substring(7)) - 1;
        int indiceTramo = Integer.parseInt(tramo) - 1;
        String[] programada = preferencias.getString(puntos[indiceTramo], "00:00").split(":");
        // Any earlier retry is removed before the new one is set, so only one retry is pending.
        // The chain repeats every 10000 ms until something removes runnableTiempo.
        handlerTiempo.removeCallbacks(runnableTiempo);
        runnableTiempo = new Runnable() {
            public void run() {
                consultarPunto(ruta, cfPunto, tramo);
            }
        };
        handlerTiempo.postDelayed(runnableTiempo, 10000);
        // Reads recorridos/r/<ruta>/Punto_N, and the listener gets the scheduled hour and minutes
        // as separate values.
        db.collection("recorridos").document("r").collection(ruta).document(puntos[indicePunto]).get().addOnCompleteListener(
                new TiempoTaskListener(this, programada[0], programada[1], ruta, puntos[indicePunto], hora, indicePunto, indiceTramo));
    }

    @Override
    public void onDestroy() {
        // GPS updates and the pending retry stop before the receivers are removed, so no retry
        // runs after this point; then "SD" is logged.
        locationManager.removeUpdates(this);
        handlerTiempo.removeCallbacks(runnableTiempo);
        unregisterReceiver(apagado);
        unregisterReceiver(cambioHora);
        unregisterReceiver(modoAvion);
        String hora = formatoHora.format(new Date());
        Usuario_Recorrido.registrarEvento(this, nombreArchivo, "SD", hora);
        preferencias.edit().putString("servicio_detenido", hora).commit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is only started and stopped.
        return null;
    }
}
