package com.google.firebase.messaging;

import java.util.Map;

/** Stand-in for the Firebase RemoteMessage: its notification part and its data. */
public class RemoteMessage {
    private final Notification notificacion;
    private final Map<String, String> datos;

    public RemoteMessage(String titulo, String cuerpo, Map<String, String> datos) {
        // A notification always exists here, while Firebase gives null from getNotification when
        // the message had none.
        this.notificacion = new Notification(titulo, cuerpo);
        this.datos = datos;
    }

    public Notification getNotification() {
        return notificacion;
    }

    public Map<String, String> getData() {
        return datos;
    }

    /** Stand-in for RemoteMessage.Notification: a title and a body. */
    public static class Notification {
        private final String titulo;
        private final String cuerpo;

        Notification(String titulo, String cuerpo) {
            this.titulo = titulo;
            this.cuerpo = cuerpo;
        }

        public String getTitle() {
            return titulo;
        }

        public String getBody() {
            return cuerpo;
        }
    }
}
