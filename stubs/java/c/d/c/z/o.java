package c.d.c.z;

/** Stand-in for the Firestore FieldPath under its short name: o.a(name) makes one, a is its path. */
public class o {
    public final String a;

    private o(String a) {
        this.a = a;
    }

    public static o a(String campo) {
        return new o(campo);
    }
}
