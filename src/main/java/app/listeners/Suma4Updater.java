/*
 * Completion callback that reads a Suma4 value from a fetched document, adds a fixed increment and
 * writes the sum to the activity's idDocumento in the given collection.
 */
package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;

public class Suma4Updater implements OnCompleteListener<DocumentSnapshot> {
    public final Usuario_Recorrido recorrido;
    public final int[] counter;
    public final int increment;
    public final CollectionReference reference;

    public Suma4Updater(Usuario_Recorrido recorrido, int[] counter, int increment, CollectionReference reference) {
        this.recorrido = recorrido; this.counter = counter; this.increment = increment; this.reference = reference;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            // The one-element array holds a count shared with the creator. It rises on every
            // successful read, even when the parse or write below fails.
            counter[0]++;
            try {
                // A stored 7 with increment 3 writes 10. A missing field or non-integer value
                // throws and is ignored, so nothing is written. set without merge leaves the
                // target document holding only Suma4.
                int suma4 = Integer.parseInt(task.getResult().get("Suma4").toString()) + increment;
                HashMap<String, Object> hash = new HashMap<>();
                hash.put("Suma4",suma4);
                reference.document(recorrido.idDocumento).set(hash);
            } catch (Exception ignored) { }
        }
    }
}
