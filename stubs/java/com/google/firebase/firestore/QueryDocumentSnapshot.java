package com.google.firebase.firestore;

import java.util.Map;

/** Stand-in for the Firestore QueryDocumentSnapshot: a document that a query found. */
public class QueryDocumentSnapshot extends DocumentSnapshot {
    public QueryDocumentSnapshot(String ruta, Map<String, Object> datos) {
        super(ruta, datos);
    }
}
