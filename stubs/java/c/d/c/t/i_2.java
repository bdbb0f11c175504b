package c.d.c.t;

/** Plain stand-in for FirebaseCrashlytics under its short name: a.f is its core. */
public class i_2 {
    public final a_2 a = new a_2();

    public static class a_2 {
        public final c.d.c.t.j.j.w f = new c.d.c.t.j.j.w();
    }
}
