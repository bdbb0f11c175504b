package app.pool;

import android.util.Log;

public final class FactoryPools {
    public static final ResourceRecycler<Object> NO_OP_RECYCLER = new ResourceRecycler<Object>() {
        @Override
        public void recycle(Object resource) {}
    };

    // Creates a pool of the given size that builds new instances with the factory when it is empty
    public static <T extends Poolable> b.h.i.c_2<T> createPool(int size, Factory<T> factory) {
        b.h.i.d_2 pool = new b.h.i.d_2<>(size);
        ResourceRecycler recycler = NO_OP_RECYCLER;
        return new FactoryPool<T>(pool, factory, recycler);
    }

    public interface Factory<T> {
        T create();
    }

    public interface ResourceRecycler<T> {
        void recycle(T resource);
    }

    public static final class FactoryPool<T> implements b.h.i.c_2<T> {
        public final Factory<T> factory;
        public final b.h.i.c_2<T> pool;
        public final ResourceRecycler<T> resourceRecycler;

        public FactoryPool(b.h.i.c_2<T> pool, Factory<T> factory, ResourceRecycler<T> resourceRecycler) {
            this.pool = pool;
            this.factory = factory;
            this.resourceRecycler = resourceRecycler;
        }

        @Override
        public T b() {
            T result = this.pool.b();
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((c.b.a.s.j.d_2.b_2) ((Poolable) result).getStateVerifier()).a = false;
            }
            return result;
        }

        @Override
        public boolean a(T instance) {
            if (instance instanceof Poolable) {
                ((c.b.a.s.j.d_2.b_2) ((Poolable) instance).getStateVerifier()).a = true;
            }
            this.resourceRecycler.recycle(instance);
            return this.pool.a(instance);
        }
    }

    public interface Poolable {
        c.b.a.s.j.d_2 getStateVerifier();
    }
}
