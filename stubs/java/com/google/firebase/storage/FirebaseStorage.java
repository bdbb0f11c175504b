package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage: the bucket is a local folder, set by the system property
 * storage.dir (stubs/data/storage by default).
 */
public class FirebaseStorage {
    private static final FirebaseStorage instancia = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instancia;
    }

    /** The reference at the given path of the bucket. */
    public StorageReference getReference(String ruta) {
        return new StorageReference(ruta);
    }
}
