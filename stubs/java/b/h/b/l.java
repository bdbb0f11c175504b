package b.h.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for NotificationCompat.Builder under its short name: t.icon the small icon, e the
 * title, d the text, j the priority, g the content intent, c auto-cancel; a() builds a real
 * Notification on the given channel.
 */
public class l {
    public final Context b;
    public final String f;
    public final Notification t = new Notification();
    public int j;
    public PendingIntent g;
    private CharSequence titulo;
    private CharSequence texto;
    private boolean autoCancelar;

    public l(Context context, String canal) {
        this.b = context;
        this.f = canal;
    }

    public l e(CharSequence titulo) {
        this.titulo = titulo;
        return this;
    }

    public l d(CharSequence texto) {
        this.texto = texto;
        return this;
    }

    public l c(boolean autoCancelar) {
        this.autoCancelar = autoCancelar;
        return this;
    }

    public Notification a() {
        return new Notification.Builder(b, f).setSmallIcon(t.icon).setContentTitle(titulo).setContentText(texto)
                .setPriority(j).setContentIntent(g).setAutoCancel(autoCancelar).build();
    }
}
