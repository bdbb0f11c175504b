package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success listener that does nothing with the snapshot.
 */
public class IgnoredSuccessListener implements OnSuccessListener<c.d.c.j0.r.a_2> {
    public IgnoredSuccessListener(Usuario_Recorrido recorrido) {

    }

    @Override
    public void onSuccess(c.d.c.j0.r.a_2 taskSnapshot) {
    }
}
