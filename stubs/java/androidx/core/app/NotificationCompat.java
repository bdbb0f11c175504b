package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** Stand-in for androidx NotificationCompat: its Builder and two priorities. */
public class NotificationCompat {
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_MAX = 2;

    /** Stand-in for NotificationCompat.Builder: build() makes a real Notification on the given channel. */
    public static class Builder {
        private final Context contexto;
        private final String canal;
        private int icono;
        private CharSequence titulo;
        private CharSequence texto;
        private int prioridad;
        private PendingIntent intentContenido;
        private boolean autoCancelar;

        public Builder(Context context, String canal) {
            this.contexto = context;
            this.canal = canal;
        }

        public Builder setSmallIcon(int icono) {
            this.icono = icono;
            return this;
        }

        /**
         * The title and text are kept whole here, while androidx NotificationCompat.Builder cuts
         * each to 5120 characters.
         */
        public Builder setContentTitle(CharSequence titulo) {
            this.titulo = titulo;
            return this;
        }

        public Builder setContentText(CharSequence texto) {
            this.texto = texto;
            return this;
        }

        public Builder setPriority(int prioridad) {
            this.prioridad = prioridad;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            this.intentContenido = intent;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancelar) {
            this.autoCancelar = autoCancelar;
            return this;
        }

        public Notification build() {
            return new Notification.Builder(contexto, canal).setSmallIcon(icono).setContentTitle(titulo)
                    .setContentText(texto).setPriority(prioridad).setContentIntent(intentContenido)
                    .setAutoCancel(autoCancelar).build();
        }
    }
}
