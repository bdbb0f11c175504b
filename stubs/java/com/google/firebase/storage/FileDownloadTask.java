package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

/** Stand-in for the Storage FileDownloadTask. */
public class FileDownloadTask extends Task<FileDownloadTask.TaskSnapshot> {
    public static class TaskSnapshot {
    }
}
