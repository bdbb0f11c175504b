package c.d.a.b.m;

/** Stand-in for the Play services OnFailureListener under its short name. */
public interface f_2 {
    void c(Exception e);
}
