package androidx.core.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for androidx NotificationManagerCompat: notify posts through the NotificationManager,
 * or through the side channel when the notification asks for it.
 */
public class NotificationManagerCompat {
    private static final Object bloqueo = new Object();
    private static CanalLateral canalLateral;
    private final Context contexto;
    private final NotificationManager manager;

    private NotificationManagerCompat(Context context) {
        this.contexto = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public void notify(int id, Notification notification) {
        Bundle extras = notification.extras;
        // Si la notificación pide canal lateral se encola ahí y se cancela la directa
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            Tarea tarea = new Tarea(contexto.getPackageName(), id, null, notification);
            // Locking on bloqueo keeps canalLateral from being created twice.
            synchronized (bloqueo) {
                if (canalLateral == null) {
                    canalLateral = new CanalLateral(contexto.getApplicationContext());
                }
                canalLateral.handler.obtainMessage(0, tarea).sendToTarget();
            }
            manager.cancel(null, id);
        } else {
            manager.notify(null, id, notification);
        }
    }

    /** A notification queued for the side channel. */
    private static class Tarea {
        final String paquete;
        final int id;
        final String etiqueta;
        final Notification notificacion;

        Tarea(String paquete, int id, String etiqueta, Notification notificacion) {
            this.paquete = paquete;
            this.id = id;
            this.etiqueta = etiqueta;
            this.notificacion = notificacion;
        }
    }

    /** The side channel: its handler posts each queued notification. */
    private static class CanalLateral {
        final Handler handler;

        CanalLateral(Context context) {
            final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Tarea tarea = (Tarea) msg.obj;
                    manager.notify(tarea.etiqueta, tarea.id, tarea.notificacion);
                    return true;
                }
            });
        }
    }
}
