package c.b.a.s.j;

/** Stand-in for Glide's StateVerifier under its short name: b_2 keeps whether its object is released (a). */
public abstract class d_2 {
    public static class b_2 extends d_2 {
        public volatile boolean a;
    }
}
