/*
 * Completion callback that reads total from a fetched document and writes total + 1 to the
 * activity's idDocumento in the given collection.
 */
package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;
import java.util.Map;

public class TotalCountUpdater implements OnCompleteListener<DocumentSnapshot> {
    public final Usuario_Recorrido recorrido;
    public final int[] counter;
    public final CollectionReference reference;

    public TotalCountUpdater(Usuario_Recorrido recorrido, int[] counter, CollectionReference reference) {
        this.recorrido = recorrido; this.counter = counter; this.reference = reference;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            // The shared counter counts every successful read, even if the update below is
            // skipped.
            counter[0]++;
            try {
                // A stored total of 4 writes 5. A missing or non-numeric value throws and is
                // swallowed. set without merge leaves the target document holding only total.
                int total = Integer.parseInt(task.getResult().get("total").toString()) + 1;
                Map<String, Object> map = new HashMap<>();
                map.put("total", total);
                reference.document(recorrido.idDocumento).set(map);
            } catch (Exception ignored) { }
        }
    }
}
