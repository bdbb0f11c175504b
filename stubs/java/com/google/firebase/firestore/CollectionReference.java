package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Stand-in for the Firestore CollectionReference: the collection at a path of the store. */
public class CollectionReference {
    public final FirebaseFirestore firestore;
    public final String ruta;

    public CollectionReference(FirebaseFirestore firestore, String ruta) {
        this.firestore = firestore;
        this.ruta = ruta;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(firestore, ruta + "/" + id);
    }

    /** Adds a document under a new id. */
    public Task<DocumentReference> add(Map<String, ?> datos) {
        DocumentReference doc = document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        firestore.put(doc.ruta, datos);
        Task<DocumentReference> tarea = new Task<>();
        tarea.setResult(doc);
        return tarea;
    }

    /** The query of the whole collection: one row a document. */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> filas = new ArrayList<>();
        for (String doc : firestore.list(ruta)) filas.add(new QueryDocumentSnapshot(doc, firestore.read(doc)));
        Task<QuerySnapshot> tarea = new Task<>();
        tarea.setResult(new QuerySnapshot(filas));
        return tarea;
    }
}
