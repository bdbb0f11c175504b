/*
 * Checks a pool built by FactoryPools with room for one object and a counting factory. Acquiring
 * from the empty pool calls the factory. Releasing marks the object's state verifier as recycled,
 * even when the pool is full. Acquiring again returns the kept object unmarked, with no new
 * factory call.
 */
package app.pool;

import static org.junit.Assert.*;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.StateVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {
    static class Objeto implements FactoryPools.Poolable {
        final StateVerifier verificador = StateVerifier.newInstance();

        @Override
        public StateVerifier getStateVerifier() {
            return verificador;
        }
    }

    // Liberado es cuando throwIfRecycled() lanza.
    static boolean liberado(StateVerifier verificador) {
        // The check turns the IllegalStateException into a boolean, so asserts can test both
        // states.
        try {
            verificador.throwIfRecycled();
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    public void entregaNuevosYReusaLosLiberados() {
        int[] creados = {0};
        // The counter is a one-element array so the lambda can change it. Capacity 1 means at most
        // one released object is kept.
        Pools.Pool<Objeto> pool = FactoryPools.createPool(1, () -> { creados[0]++; return new Objeto(); });
        Objeto primero = pool.acquire();
        Objeto segundo = pool.acquire();
        assertEquals(2, creados[0]);
        assertNotSame(primero, segundo);

        assertTrue(pool.release(primero));
        assertTrue(liberado(primero.verificador));
        // Lleno: el segundo liberado no cabe, pero queda marcado.
        assertFalse(pool.release(segundo));
        assertTrue(liberado(segundo.verificador));

        // The pool hands back the object it kept, and acquiring clears its recycled mark. The
        // count stays at 2 because the factory is not called again.
        assertSame(primero, pool.acquire());
        assertFalse(liberado(primero.verificador));
        assertEquals(2, creados[0]);
    }
}
