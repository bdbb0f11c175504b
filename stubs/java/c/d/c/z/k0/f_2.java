package c.d.c.z.k0;

import java.util.Map;

/** Stand-in for the Firestore document data under its short name: h(field) is a field's value. */
public class f_2 {
    public final Map<String, Object> a;

    public f_2(Map<String, Object> a) {
        this.a = a;
    }

    public Object h(String campo) {
        return a.get(campo);
    }
}
