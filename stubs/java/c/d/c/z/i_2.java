package c.d.c.z;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Firestore collection reference under its short name. */
public class i_2 {
    public final FirebaseFirestore a;
    public final String ruta;

    public i_2(FirebaseFirestore a, String ruta) {
        this.a = a;
        this.ruta = ruta;
    }

    public DocumentReference c(String id) {
        return new DocumentReference(a, ruta + "/" + id);
    }

    /** The query of the whole collection: one row a document. */
    public c.d.a.b.m.j0<z> b() {
        List<y> filas = new ArrayList<>();
        for (String doc : a.list(ruta)) filas.add(new y(doc, a.read(doc)));
        c.d.a.b.m.j0<z> tarea = new c.d.a.b.m.j0<>();
        tarea.setResult(new z(filas));
        return tarea;
    }
}
