package c.d.c.z.n0;

/** Stand-in for the Firestore utility under its short name: c_4 turns a finished task into Void. */
public class u {
    public static final c.d.a.b.m.a_2<Void, Void> c_4 = new c.d.a.b.m.a_2<Void, Void>() {
        @Override
        public Void a(c.d.a.b.m.j<Void> task) {
            return null;
        }
    };
}
