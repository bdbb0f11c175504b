package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.UUID;

/** Stand-in for the Firestore CollectionReference; its work is in c.d.c.z.i_2. */
public class CollectionReference extends c.d.c.z.i_2 {
    public CollectionReference(FirebaseFirestore a, String ruta) {
        super(a, ruta);
    }

    public DocumentReference document(String id) {
        return c(id);
    }

    /** Adds a document under a new id. */
    public Task<DocumentReference> add(Map<String, ?> datos) {
        DocumentReference doc = c(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        a.put(doc.a.m_2.a, datos);
        c.d.a.b.m.j0<DocumentReference> tarea = new c.d.a.b.m.j0<>();
        tarea.setResult(doc);
        return tarea;
    }
}
