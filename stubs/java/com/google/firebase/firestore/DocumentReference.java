package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Firestore DocumentReference: the document at a path of the store. */
public class DocumentReference {
    public final FirebaseFirestore firestore;
    public final String ruta;

    public DocumentReference(FirebaseFirestore firestore, String ruta) {
        this.firestore = firestore;
        this.ruta = ruta;
    }

    public String getId() {
        return ruta.substring(ruta.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String coleccion) {
        return new CollectionReference(firestore, ruta + "/" + coleccion);
    }

    /** Reads the document; a missing one gives a snapshot that does not exist. */
    public Task<DocumentSnapshot> get() {
        Task<DocumentSnapshot> tarea = new Task<>();
        tarea.setResult(new DocumentSnapshot(ruta, firestore.read(ruta)));
        return tarea;
    }

    /** Sets the document, replacing what it held. */
    public Task<Void> set(Map<String, Object> datos) {
        return set(datos, SetOptions.OVERWRITE);
    }

    /** Sets the document; with SetOptions.merge() the fields are merged into what it held. */
    public Task<Void> set(Map<String, Object> datos, SetOptions opciones) {
        Map<String, Object> anterior = firestore.read(ruta);
        Map<String, Object> nuevo = opciones.merge && anterior != null ? anterior : new HashMap<String, Object>();
        nuevo.putAll(datos);
        firestore.put(ruta, nuevo);
        return terminada();
    }

    public Task<Void> delete() {
        firestore.delete(ruta);
        return terminada();
    }

    private static Task<Void> terminada() {
        Task<Void> tarea = new Task<>();
        tarea.setResult(null);
        return tarea;
    }
}
