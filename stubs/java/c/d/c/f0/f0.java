package c.d.c.f0;

import java.util.Map;

/** Stand-in for the Firebase RemoteMessage under its short name: H() its notification, G() its data. */
public class f0 {
    public final a_2 notificacion;
    public final Map<String, String> datos;

    public f0(String titulo, String cuerpo, Map<String, String> datos) {
        this.notificacion = new a_2(titulo, cuerpo);
        this.datos = datos;
    }

    public a_2 H() {
        return notificacion;
    }

    public Map<String, String> G() {
        return datos;
    }

    /** The notification part: a title and a body. */
    public static class a_2 {
        public final String a;
        public final String b;

        public a_2(String a, String b) {
            this.a = a;
            this.b = b;
        }
    }
}
