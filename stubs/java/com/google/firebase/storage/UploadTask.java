package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

/** Stand-in for the Storage UploadTask. */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    public static class TaskSnapshot {
    }
}
