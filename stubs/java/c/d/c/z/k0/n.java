package c.d.c.z.k0;

/** Stand-in for the Firestore resource path under its short name: o() is the last segment. */
public class n {
    public final String a;

    public n(String a) {
        this.a = a;
    }

    public String o() {
        return a.substring(a.lastIndexOf('/') + 1);
    }
}
