package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

/** Stand-in for the Firestore DocumentReference; its work is in c.d.c.z.k. */
public class DocumentReference extends c.d.c.z.k {
    public DocumentReference(FirebaseFirestore b, String ruta) {
        super(b, ruta);
    }

    public String getId() {
        return a.m_2.o();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Task<DocumentSnapshot> get() {
        return (Task) b();
    }
}
