/*
 * Success callback for reading a registros_TR document. When that document exists, it deletes it
 * and clears the stored llaveTR key in memory and in preferences.
 */
package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

public class RouteDeleteSuccessListener implements OnSuccessListener<DocumentSnapshot> {

    public final RouteExporter wrapper;

    public RouteDeleteSuccessListener(RouteExporter wrapper){
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess(DocumentSnapshot documento) {
        if(documento.exists()) { // Si el documento existe, elimina el registro y limpia la llave guardada.
            // The delete is started without waiting for its result, and it reads llaveTR before
            // the key is cleared below.
            wrapper.owner.recorrido.db.collection("registros_TR").document(wrapper.owner.recorrido.llaveTR).delete();

            Usuario_Recorrido activity = wrapper.owner.recorrido;
            // The field and the preference are both cleared, so later code sees the same empty key
            // after a restart.
            activity.llaveTR = "";
            activity.editor.putString("llave_TR", "");
            wrapper.owner.recorrido.editor.commit();
        }
    }
}
