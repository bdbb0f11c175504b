package b.h.b;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for NotificationManagerCompat under its short name: a_5 the context, b_4 the
 * NotificationManager that posts and cancels; g is the side channel, created under the lock f.
 */
public class p {
    public static final Object f = new Object();
    public static c_2 g;
    public final Context a_5;
    public final NotificationManager b_4;

    public p(Context context) {
        this.a_5 = context;
        this.b_4 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A notification queued for the side channel. */
    public static class a_2 {
        public final String a;
        public final int b;
        public final String c;
        public final Notification d;

        public a_2(String paquete, int id, String etiqueta, Notification notificacion) {
            this.a = paquete;
            this.b = id;
            this.c = etiqueta;
            this.d = notificacion;
        }
    }

    /** The side channel: its handler c_4 posts each queued notification. */
    public static class c_2 {
        public final Handler c_4;

        public c_2(Context context) {
            final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            c_4 = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    a_2 tarea = (a_2) msg.obj;
                    manager.notify(tarea.c, tarea.b, tarea.d);
                    return true;
                }
            });
        }
    }
}
