package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * On a successful read, counts it in the shared counter[0] and writes back "total" plus one. A
 * missing or non-numeric value is swallowed, but the read is still counted.
 */
public class TotalCountUpdater implements OnCompleteListener<c.d.c.z.l> {
    public final Usuario_Recorrido recorrido;
    public final int[] counter;
    public final c.d.c.z.i_2 reference;

    public TotalCountUpdater(Usuario_Recorrido recorrido, int[] counter, c.d.c.z.i_2 reference) {
        this.recorrido = recorrido; this.counter = counter; this.reference = reference;
    }

    @Override
    public void onComplete(Task<c.d.c.z.l> task) {
        if (task.isSuccessful()) {
            counter[0]++;
            try {
                int total = Integer.parseInt(task.getResult().c("total").toString()) + 1;
                Map<String, Object> map = new HashMap<>();
                map.put("total", total);
                reference.c(recorrido.idDocumento).d(map);
            } catch (Exception ignored) { }
        }
    }
}
