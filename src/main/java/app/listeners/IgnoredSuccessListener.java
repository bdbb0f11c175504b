/*
 * Success listener for a Firebase Storage file download that takes no action on completion. The
 * activity passed in is neither stored nor used.
 */
package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

public class IgnoredSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public IgnoredSuccessListener(Usuario_Recorrido recorrido) {

    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
    }
}
