package c.d.c.z;

import java.util.Map;

/** Stand-in for the Firestore document snapshot under its short name: a() tells it exists. */
public class l {
    public final String ruta;
    public final c.d.c.z.k0.f_2 c_4;

    public l(String ruta, Map<String, Object> datos) {
        this.ruta = ruta;
        this.c_4 = datos == null ? null : new c.d.c.z.k0.f_2(datos);
    }

    public boolean a() {
        return c_4 != null;
    }

    public Object c(String campo) {
        return c_4 == null ? null : c_4.h(campo);
    }

    public <T> T d(String campo, Class<T> clase) {
        return clase.cast(c(campo));
    }
}
