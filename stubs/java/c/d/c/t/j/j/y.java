package c.d.c.t.j.j;

/** Plain stand-in for the Crashlytics task that keeps the user id of the metadata in the core. */
public class y implements Runnable {
    public final w a;
    public final t0 b;

    public y(w a, t0 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        a.idUsuario = b.a;
    }
}
