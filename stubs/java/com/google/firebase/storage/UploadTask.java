package com.google.firebase.storage;

/** Stand-in for the Storage UploadTask. */
public class UploadTask extends c.d.a.b.m.j0<UploadTask.TaskSnapshot> {
    public static class TaskSnapshot {
        public final StorageMetadata metadatos;

        public TaskSnapshot(StorageMetadata metadatos) {
            this.metadatos = metadatos;
        }
    }
}
