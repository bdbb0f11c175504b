package b.h.i;

/** Stand-in for androidx Pools.SimplePool under its short name: keeps at most size released objects. */
public class d_2<T> implements c_2<T> {
    private final Object[] objetos;
    private int cuantos;

    public d_2(int size) {
        if (size <= 0) throw new IllegalArgumentException("The max pool size must be > 0");
        objetos = new Object[size];
    }

    @Override
    @SuppressWarnings("unchecked")
    public T b() {
        if (cuantos == 0) return null;
        T objeto = (T) objetos[--cuantos];
        objetos[cuantos] = null;
        return objeto;
    }

    @Override
    public boolean a(T instance) {
        for (int i = 0; i < cuantos; i++) {
            if (objetos[i] == instance) throw new IllegalStateException("Already in the pool!");
        }
        if (cuantos == objetos.length) return false;
        objetos[cuantos++] = instance;
        return true;
    }
}
