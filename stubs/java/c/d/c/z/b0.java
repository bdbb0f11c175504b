package c.d.c.z;

/** Stand-in for the Firestore SetOptions under its short name: d merges, e replaces. */
public class b0 {
    public static final b0 d = new b0(true);
    public static final b0 e = new b0(false);
    public final boolean a;

    protected b0(boolean merge) {
        this.a = merge;
    }
}
