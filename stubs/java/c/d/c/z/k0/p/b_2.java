package c.d.c.z.k0.p;

/** Stand-in for the Firestore delete mutation under its short name. */
public class b_2 {
    public final c.d.c.z.k0.i_2 a;
    public final k b;

    public b_2(c.d.c.z.k0.i_2 a, k b) {
        this.a = a;
        this.b = b;
    }
}
