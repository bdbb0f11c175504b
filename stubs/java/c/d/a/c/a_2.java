package c.d.a.c;

/** Stand-in for the Play services Preconditions under its short name: v is checkNotNull. */
public class a_2 {
    public static <T> T v(T obj, Object mensaje) {
        if (obj == null) throw new NullPointerException(String.valueOf(mensaje));
        return obj;
    }
}
