package app.pool;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {
    static class Objeto implements FactoryPools.Poolable {
        final c.b.a.s.j.d_2.b_2 verificador = new c.b.a.s.j.d_2.b_2();

        @Override
        public c.b.a.s.j.d_2 getStateVerifier() {
            return verificador;
        }
    }

    @Test
    public void entregaNuevosYReusaLosLiberados() {
        int[] creados = {0};
        b.h.i.c_2<Objeto> pool = FactoryPools.createPool(1, () -> { creados[0]++; return new Objeto(); });
        Objeto primero = pool.b();
        Objeto segundo = pool.b();
        assertEquals(2, creados[0]);
        assertNotSame(primero, segundo);

        assertTrue(pool.a(primero));
        assertTrue(primero.verificador.a);
        // Lleno: el segundo liberado no cabe, pero queda marcado.
        assertFalse(pool.a(segundo));
        assertTrue(segundo.verificador.a);

        assertSame(primero, pool.b());
        assertFalse(primero.verificador.a);
        assertEquals(2, creados[0]);
    }
}
