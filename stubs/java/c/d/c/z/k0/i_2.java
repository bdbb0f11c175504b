package c.d.c.z.k0;

/** Stand-in for the Firestore document key under its short name. */
public class i_2 {
    public final n m_2;

    public i_2(String ruta) {
        this.m_2 = new n(ruta);
    }
}
