package c.d.a.b.m;

/** Stand-in for the Play services OnSuccessListener under its short name. */
public interface g_2 {
    void d(Object result);
}
