package com.google.firebase.storage;

/** Stand-in for the Storage UploadTask. */
public class UploadTask extends c.d.a.b.m.j0<UploadTask.TaskSnapshot> {
    public static class TaskSnapshot {
    }
}
