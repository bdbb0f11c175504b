package c.d.c;

/** Plain stand-in for FirebaseApp under its short name: c() the app, d its components. */
public class h_2 {
    private static final h_2 instancia = new h_2();
    public final b_2 d = new b_2();

    public static h_2 c() {
        return instancia;
    }

    /** The app is never deleted here. */
    public void a() {
    }

    /** The component container: a(Class) gives the one instance of a component. */
    public static class b_2 {
        private final c.d.c.t.i_2 crashlytics = new c.d.c.t.i_2();

        public <T> T a(Class<T> clase) {
            return clase.isInstance(crashlytics) ? clase.cast(crashlytics) : null;
        }
    }
}
