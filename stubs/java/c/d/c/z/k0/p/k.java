package c.d.c.z.k0.p;

/** Stand-in for the Firestore mutation precondition under its short name; c_4 is "none". */
public class k {
    public static final k c_4 = new k();
}
