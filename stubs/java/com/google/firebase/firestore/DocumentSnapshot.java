package com.google.firebase.firestore;

import java.util.Map;

/** Stand-in for the Firestore DocumentSnapshot; its work is in c.d.c.z.l. */
public class DocumentSnapshot extends c.d.c.z.l {
    public DocumentSnapshot(String ruta, Map<String, Object> datos) {
        super(ruta, datos);
    }

    public <T> T get(String campo, Class<T> clase) {
        return d(campo, clase);
    }

    public String getId() {
        return ruta.substring(ruta.lastIndexOf('/') + 1);
    }
}
