/*
 * Failure listener that drops the exception and takes no action. RouteExporter attaches it to the
 * route file upload.
 */
package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.google.android.gms.tasks.OnFailureListener;

public class IgnoredFailureCallback implements OnFailureListener {
    public IgnoredFailureCallback(Usuario_Recorrido recorrido) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
