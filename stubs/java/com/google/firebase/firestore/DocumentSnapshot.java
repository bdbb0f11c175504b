package com.google.firebase.firestore;

import java.util.Map;

/** Stand-in for the Firestore DocumentSnapshot: the fields a document held when it was read. */
public class DocumentSnapshot {
    public final String ruta;
    private final Map<String, Object> datos;

    public DocumentSnapshot(String ruta, Map<String, Object> datos) {
        this.ruta = ruta;
        this.datos = datos;
    }

    public boolean exists() {
        return datos != null;
    }

    public boolean contains(String campo) {
        return get(campo) != null;
    }

    public Object get(String campo) {
        return datos == null ? null : datos.get(campo);
    }

    public <T> T get(String campo, Class<T> clase) {
        // This only casts the value, while Firestore converts it to the class, including POJOs.
        return clase.cast(get(campo));
    }

    public String getId() {
        return ruta.substring(ruta.lastIndexOf('/') + 1);
    }
}
