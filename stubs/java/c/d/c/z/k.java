package c.d.c.z;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Firestore document reference under its short name: a is its key, b the store. */
public class k {
    public final c.d.c.z.k0.i_2 a;
    public final FirebaseFirestore b;

    public k(FirebaseFirestore b, String ruta) {
        this.b = b;
        this.a = new c.d.c.z.k0.i_2(ruta);
    }

    public i_2 a(String coleccion) {
        return new CollectionReference(b, a.m_2.a + "/" + coleccion);
    }

    /** Reads the document; a missing one gives a snapshot that does not exist. */
    public c.d.a.b.m.j0<l> b() {
        c.d.a.b.m.j0<l> tarea = new c.d.a.b.m.j0<>();
        tarea.setResult(new DocumentSnapshot(a.m_2.a, b.read(a.m_2.a)));
        return tarea;
    }

    /** Sets the document, replacing what it held. */
    public c.d.a.b.m.j0<Void> d(Map<String, Object> datos) {
        return e(datos, b0.e);
    }

    /** Sets the document; with b0.d the fields are merged into what it held. */
    public c.d.a.b.m.j0<Void> e(Map<String, Object> datos, b0 opciones) {
        Map<String, Object> anterior = b.read(a.m_2.a);
        Map<String, Object> nuevo = opciones.a && anterior != null ? anterior : new HashMap<String, Object>();
        nuevo.putAll(datos);
        b.put(a.m_2.a, nuevo);
        c.d.a.b.m.j0<Void> tarea = new c.d.a.b.m.j0<>();
        tarea.setResult(null);
        return tarea;
    }
}
