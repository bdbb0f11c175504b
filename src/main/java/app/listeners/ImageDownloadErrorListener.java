package app.listeners;

import android.util.Log;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure of a notice image download: logged; the notice opens without its image.
 */
public class ImageDownloadErrorListener implements OnFailureListener {
    public final Usuario_Recorrido activity;

    public ImageDownloadErrorListener(Usuario_Recorrido activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("DEBUGEANDO", "Error al descargar la imagen", e);
    }
}
