package b.h.i;

/** Stand-in for androidx Pools.Pool under its short name: b() acquires, a(x) releases. */
public interface c_2<T> {
    T b();

    boolean a(T instance);
}
