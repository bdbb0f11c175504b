package c.d.c.t.j.j;

/** Plain stand-in for the Crashlytics core under its short name: keeps the user id it is given. */
public class w {
    public final t0 d = new t0();
    public final a_2 e = new a_2();
    public String idUsuario;

    /** The background worker: b runs the task it is given. */
    public static class a_2 {
        public void b(Runnable tarea) {
            tarea.run();
        }
    }
}
