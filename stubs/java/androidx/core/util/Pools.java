package androidx.core.util;

/** Stand-in for androidx Pools: Pool acquires and releases objects, SimplePool keeps at most size released ones. */
public final class Pools {
    private Pools() {
    }

    public interface Pool<T> {
        T acquire();

        boolean release(T instance);
    }

    public static class SimplePool<T> implements Pool<T> {
        private final Object[] objetos;
        private int cuantos;

        public SimplePool(int size) {
            if (size <= 0) throw new IllegalArgumentException("The max pool size must be > 0");
            objetos = new Object[size];
        }

        @Override
        @SuppressWarnings("unchecked")
        public T acquire() {
            if (cuantos == 0) return null;
            T objeto = (T) objetos[--cuantos];
            objetos[cuantos] = null;
            return objeto;
        }

        @Override
        public boolean release(T instance) {
            for (int i = 0; i < cuantos; i++) {
                if (objetos[i] == instance) throw new IllegalStateException("Already in the pool!");
            }
            if (cuantos == objetos.length) return false;
            objetos[cuantos++] = instance;
            return true;
        }
    }
}
