package com.garrofen.combizona.oroverde.Servicio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.garrofen.combizona.oroverde.R;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Clase ServicioGeofence
 *
 * Receptor de los eventos de las geocercas.
 * Reporta errores en log, notifica la entrada o salida
 * de las geocercas y guarda el registro en las preferencias.
 */
public class ServicioGeofence extends BroadcastReceiver {

    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both calls open the same named file, so editor writes what prefs reads.
        prefs = context.getSharedPreferences("MiArchivoPrefs", Context.MODE_PRIVATE);
        editor = context.getSharedPreferences("MiArchivoPrefs", Context.MODE_PRIVATE).edit();

        Log.e("DEBUGEANDO", prefs.getString("origen","")+" - "+prefs.getString("destino",""));

        // Reconstruye el evento de geocerca a partir de los extras del intent
        GeofencingEvent geofenceEvento = GeofencingEvent.fromIntent(intent);

        // Maneja e reporta errores en la recepcion de geofences
        if(geofenceEvento.hasError()){

            // Any error code ends handling here, with no notification and no stored checada.
            switch (geofenceEvento.getErrorCode()){
                case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                    Log.d("DEBUG","GEOFENCE_NOT_AVAILABLE");
                    break;
                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                    Log.d("DEBUG","GEOFENCE_TOO_MANY_GEOFENCES");
                    break;
                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                    Log.d("DEBUG","GEOFENCE_TOO_MANY_PENDING_INTENTS");
                    break;
                default:
                    Log.d("DEBUG", GeofenceStatusCodes.getStatusCodeString(geofenceEvento.getErrorCode()));
                    break;
            }
            return;
        }

        // Obtiene el tipo de transicion
        int geoFenceTransition = geofenceEvento.getGeofenceTransition();

        // Canal de notificaciones para el nuevo Sistema Operativo (26+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the channel id given to the builder below.
            String channelId = "Geocercas";
            String channelName = "geocerca";
            String channelDescription = "Geocercas";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);
            // Registra el canal en el sistema
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // Muestra log con la accion en geocerca (1 = entrada, 2 = salida)
        if (geoFenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
            geoFenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

            // A dwell transition (4) passes GeofencingEvent's filter but still ends in the else branch.
            List<Geofence> geocercasActivadas = geofenceEvento.getTriggeringGeofences();
            // Define el texto en Entrar o Salir
            String geofenceTransitionString = "unknown transition"; // Texto por defecto
            switch (geoFenceTransition){
                case Geofence.GEOFENCE_TRANSITION_ENTER:
                    geofenceTransitionString = "Entraste a";
                    break;
                case Geofence.GEOFENCE_TRANSITION_EXIT:
                    geofenceTransitionString = "Saliste de";
                    break;
            }
            // Agrega las geocercas activadas a una lista
            ArrayList<String> triggeringGeofencesIdsList = new ArrayList<>();
            // Ids are joined with commas, e.g. ids A and B give A, B.
            for (Geofence geofence : geocercasActivadas) {
                // Obtiene la información de la geocerca
                // Agrega la información de la geocerca a la lista
                triggeringGeofencesIdsList.add(geofence.getRequestId());
            }
            // Función que da formato al texto antes de volverlo notificación
            String geofenceTransitionDetails = geofenceTransitionString + ": " +
                    TextUtils.join(", ", triggeringGeofencesIdsList);

            //REPORTE EN NOTIFICACION

            Intent intentNotif = new Intent(context, Usuario_Recorrido.class);

            // addParentStack reads the parent declared for Usuario_Recorrido in the manifest, so
            // Back follows that parent chain.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(Usuario_Recorrido.class);
            // Add the intent, which inflates the back stack.
            stackBuilder.addNextIntent(intentNotif);

            // Get the PendingIntent containing the entire back stack.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            // Crea la notificación
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Geocercas");
            builder.setSmallIcon(R.drawable.ic_isotipo);
            builder.setContentTitle("Actividad en geocercas");
            builder.setContentText(geofenceTransitionDetails);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            // Configurar el intent
            builder.setContentIntent(resultPendingIntent);
            builder.setAutoCancel(true);

            // Obtiene una instancia del NotificationManager service
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Crea la notificación usando la construccion builder y la emite
            notificationManager.notify(/*notification id*/0, builder.build());
            // notify(0, ...) uses no tag and id 0, the same pair FirebaseNotificacionesService
            // posts under, so each replaces the other and a new geofence event replaces the last.
            Log.d("DEBUG","Notification sent successfully.");
            Log.d("DEBUG",geofenceTransitionDetails);
            // Variables del registro de notificación
            Calendar calendario = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            // Only hours and minutes, e.g. 14:05; checada holds just the latest event, since each
            // write replaces it.
            String analtime = df.format(calendario.getTime());
            String toAnalyze = geofenceTransitionDetails + " - " + analtime;
            editor.putString("checada", toAnalyze);
            // commit writes synchronously before the receiver returns.
            editor.commit();
        }else {
            // Log the error.
            Log.d("DEBUG", "inválido"+ geoFenceTransition);
        }
    }

}
