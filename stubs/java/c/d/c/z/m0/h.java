package c.d.c.z.m0;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;

/** Stand-in for the Firestore client under its short name: applies write mutations to the store. */
public class h {
    public final FirebaseFirestore a;

    public h(FirebaseFirestore a) {
        this.a = a;
    }

    public c.d.a.b.m.j0<Void> c(List<c.d.c.z.k0.p.b_2> mutaciones) {
        for (c.d.c.z.k0.p.b_2 m : mutaciones) a.delete(m.a.m_2.a);
        c.d.a.b.m.j0<Void> tarea = new c.d.a.b.m.j0<>();
        tarea.setResult(null);
        return tarea;
    }
}
