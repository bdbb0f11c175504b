package c.d.a.b.m;

/** Stand-in for the Play services Continuation under its short name. */
public interface a_2<T, R> {
    R a(j<T> task) throws Exception;
}
