package c.d.c.j0.r;

/** Stand-in for the Storage download snapshot under its short name: the bytes written. */
public class a_2 {
    public final long a;

    public a_2(long a) {
        this.a = a;
    }
}
