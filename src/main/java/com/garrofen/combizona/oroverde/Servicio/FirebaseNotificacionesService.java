/*
 * Turns each received Firebase Cloud Messaging message that carries a notification payload into a
 * local high-priority notification. On Android 8.0+ it first registers the "CZOV" channel, which
 * the builder then uses. The tap target depends on whether a Firebase user is signed in, and the
 * message's data fields are copied as string extras onto the intent that the notification opens.
 * Messages without a notification payload produce nothing.
 */
package com.garrofen.combizona.oroverde.Servicio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garrofen.combizona.oroverde.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseNotificacionesService extends FirebaseMessagingService {

    public String destino,actividadDestino,titulo,cuerpo,origen,hora,minutos,unidad;
    public SharedPreferences prefs;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Crea el canal en la notificación para Android 8.0 y más

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "CZOV";
            String channelName = "CZOV";
            String channelDescription = "Recorridos CZOV";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);
            // Registra el canal en el sistema
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Registering a channel that already exists does not create a duplicate, so repeating
            // this on every message is harmless.
            notificationManager.createNotificationChannel(channel);
        }

        prefs = getSharedPreferences("MiArchivoPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Lógica para cambiar la actividad destino
        if(FirebaseAuth.getInstance().getCurrentUser()!=null){
            // The string is the intent's action, not a class reference, so the system resolves the
            // target activity through an intent filter declaring this action.
            actividadDestino = ".Actividades.Usuario_Recorrido";
        }else{
            actividadDestino = Intent.ACTION_MAIN;
        }

        // Crea la notificación
        if (remoteMessage.getNotification() != null) {
            titulo = remoteMessage.getNotification().getTitle();
            cuerpo = remoteMessage.getNotification().getBody();
            // Missing data keys give null extras.
            origen = remoteMessage.getData().get("origen");
            destino = remoteMessage.getData().get("destino");
            hora = remoteMessage.getData().get("hora");
            minutos = remoteMessage.getData().get("minutos");
            unidad = remoteMessage.getData().get("unidad");

            // NEW_TASK is needed because the activity is launched from a service context, not from
            // an activity.
            Intent intent = new Intent(actividadDestino);
            intent.putExtra("origen", origen);
            intent.putExtra("destino", destino);
            intent.putExtra("hora", hora);
            intent.putExtra("minutos", minutos);
            intent.putExtra("unidad", unidad);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // With request code 0 and FLAG_UPDATE_CURRENT, each new message rewrites the extras of
            // the same pending intent, so tapping an older notification opens the latest data.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

            // The channel id must equal the one registered above, or on Android 8.0+ the
            // notification is not shown.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CZOV");
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(titulo);
            builder.setContentText(cuerpo);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            // Configurar el intent
            builder.setContentIntent(pendingIntent);
            // Tapping the notification also dismisses it.
            builder.setAutoCancel(true);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            Notification notification = builder.build();
            // Con el mismo id se sobrescribe la notificación previa
            notificationManager.notify(/*notification id*/0, notification);
        }
    }

    @Override
    public void onNewToken(String token) {}
}
