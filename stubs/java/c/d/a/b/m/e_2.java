package c.d.a.b.m;

/** Stand-in for the Play services OnCompleteListener under its short name. */
public interface e_2<T> {
    void a(j<T> task);
}
