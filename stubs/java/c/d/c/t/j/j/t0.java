package c.d.c.t.j.j;

/** Plain stand-in for the Crashlytics user metadata under its short name: a is the user id. */
public class t0 {
    public String a;
    public final a_2 b = new a_2();

    /** The key sanitizer: b trims the value. */
    public static class a_2 {
        public String b(String valor) {
            return valor == null ? null : valor.trim();
        }
    }
}
