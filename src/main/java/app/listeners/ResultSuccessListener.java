/*
 * Callback type for a finished Firebase Storage file download on the login screen; the constructor
 * keeps no reference to the activity it gets.
 */
package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Inicio_Sesion;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

public class ResultSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {

    public ResultSuccessListener(Inicio_Sesion loginActivity){
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot result) {
    }
}
