package app.listeners;

import android.util.Log;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

/**
 * Success of a notice image download. The file is already written to java.io.tmpdir, which is the
 * cache directory where NoticiasAdapter looks for it.
 */
public class ImageDownloadListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final Usuario_Recorrido activity;

    public ImageDownloadListener(Usuario_Recorrido activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot result) {
        Log.d("DEBUGEANDO", "Imagen descargada");
    }
}
