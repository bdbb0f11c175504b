package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Stand-in for the Storage StorageReference; downloads are in c.d.c.j0.y. */
public class StorageReference extends c.d.c.j0.y {
    public StorageReference(String ruta) {
        super(ruta);
    }

    public StorageReference child(String ruta) {
        return new StorageReference(this.ruta + "/" + ruta);
    }

    /** Uploads: copies the local file into the bucket folder. */
    public UploadTask putFile(Uri archivo, StorageMetadata metadatos) {
        UploadTask tarea = new UploadTask();
        try {
            File destino = file();
            destino.getParentFile().mkdirs();
            Files.copy(new File(archivo.getPath()).toPath(), destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
            tarea.setResult(new UploadTask.TaskSnapshot());
        } catch (Exception e) {
            tarea.setException(e);
        }
        return tarea;
    }
}
