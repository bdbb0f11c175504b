package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/** Stand-in for the Firestore QuerySnapshot: the documents a query found. */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> filas;

    public QuerySnapshot(List<QueryDocumentSnapshot> filas) {
        this.filas = filas;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return filas.iterator();
    }
}
