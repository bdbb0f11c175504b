/*
 * Failure listener whose handler is empty, so a failed task goes unnoticed. The activity argument
 * is ignored.
 */
package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.google.android.gms.tasks.OnFailureListener;

public class IgnoredFailureListener implements OnFailureListener {
    public IgnoredFailureListener(Usuario_Recorrido recorrido) {
    }

    @Override
    public void onFailure(Exception e) {

    }
}
