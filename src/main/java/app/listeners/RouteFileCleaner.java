/*
 * Deletes the temporary route JSON after RouteExporter's Storage upload succeeds, rebuilding the
 * same temp-directory path from the stored file name.
 */
package app.listeners;

import android.util.Log;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

import java.io.File;

public class RouteFileCleaner implements OnSuccessListener<UploadTask.TaskSnapshot> {
    public final String fileName;

    public RouteFileCleaner(Usuario_Recorrido recorrido, String fileName) { this.fileName = fileName; }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        Log.d("DEBUGEANDO", "Success");
        File archivo = new File(System.getProperty("java.io.tmpdir") + "/" + fileName + ".json");
        // The exists check turns an already-removed file into a no-op; the result of delete is not
        // checked.
        if (archivo.exists()) { archivo.delete(); }
    }
}
