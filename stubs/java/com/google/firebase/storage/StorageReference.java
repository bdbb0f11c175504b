package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Stand-in for the Storage StorageReference: a path in the local bucket folder. */
public class StorageReference {
    public final String ruta;

    public StorageReference(String ruta) {
        this.ruta = ruta.replaceAll("/+", "/").replaceAll("^/", "");
    }

    /** Where the object lives in the local bucket folder. */
    public File file() {
        return new File(System.getProperty("storage.dir", "stubs/data/storage"), ruta);
    }

    public StorageReference child(String ruta) {
        return new StorageReference(this.ruta + "/" + ruta);
    }

    /** Downloads: copies the object out of the bucket folder into the file. */
    public FileDownloadTask getFile(File destino) {
        FileDownloadTask tarea = new FileDownloadTask();
        try {
            Files.copy(file().toPath(), destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
            tarea.setResult(new FileDownloadTask.TaskSnapshot());
        } catch (Exception e) {
            tarea.setException(e);
        }
        return tarea;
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
