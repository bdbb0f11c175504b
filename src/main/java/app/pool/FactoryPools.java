/*
 * Object pools that build new instances on demand. createPool wraps an androidx SimplePool of a
 * fixed capacity in a FactoryPool with a recycler that does nothing. acquire reuses a pooled
 * object or calls the factory when the pool is empty, and release returns the object to the pool.
 * Both steps set the Glide StateVerifier recycled flag of Poolable objects, so a check can catch
 * use after release.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.StateVerifier;

public final class FactoryPools {
    public static final ResourceRecycler<Object> NO_OP_RECYCLER = new ResourceRecycler<Object>() {
        @Override
        public void recycle(Object resource) {}
    };

    // Creates a pool of the given size that builds new instances with the factory when it is empty
    public static <T extends Poolable> Pools.Pool<T> createPool(int size, Factory<T> factory) {
        // SimplePool rejects a size of zero or less with IllegalArgumentException. For example,
        // with size 2, three acquires on an empty pool create three objects, and releasing all
        // three keeps only two.
        Pools.SimplePool pool = new Pools.SimplePool<>(size);
        ResourceRecycler recycler = NO_OP_RECYCLER;
        return new FactoryPool<T>(pool, factory, recycler);
    }

    public interface Factory<T> {
        T create();
    }

    public interface ResourceRecycler<T> {
        void recycle(T resource);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final ResourceRecycler<T> resourceRecycler;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, ResourceRecycler<T> resourceRecycler) {
            this.pool = pool;
            this.factory = factory;
            this.resourceRecycler = resourceRecycler;
        }

        @Override
        public T acquire() {
            // SimplePool returns null when it holds no objects, which is the signal to build a new
            // one.
            T result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();
                // The log line appears only when verbose logging is enabled for the "FactoryPools"
                // tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // A handed-out object is marked as live again, whether it was reused or newly built.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The object is marked recycled before the pool accepts it, so it is flagged even when
            // a full pool rejects it.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true);
            }
            this.resourceRecycler.recycle(instance);
            // This returns false when the pool is already full. SimplePool throws
            // IllegalStateException if the same instance is released twice.
            return this.pool.release(instance);
        }
    }

    /**
     * Pooled types expose a StateVerifier, so the pool can flag them as recycled or live.
     */
    public interface Poolable {
        StateVerifier getStateVerifier();
    }
}
