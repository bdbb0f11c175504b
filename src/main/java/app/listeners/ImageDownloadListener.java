package app.listeners;

import android.util.Log;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

/**
 * Success of a notice image download. The file is already written to java.io.tmpdir, which is the
 * cache directory where NoticiasAdapter looks for it.
 */
public class ImageDownloadListener implements c.d.a.b.m.g_2 {
    public final Usuario_Recorrido activity;

    public ImageDownloadListener(Usuario_Recorrido activity) {
        this.activity = activity;
    }

    @Override
    public void d(Object o) {
        Log.d("DEBUGEANDO", "Imagen descargada");
    }
}
