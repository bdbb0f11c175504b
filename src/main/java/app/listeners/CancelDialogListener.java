/*
 * Dialog button handler that cancels the activity's pending delayed runnable on its handler, then
 * asks the activity to reset its controls through updateControls.
 */
package app.listeners;

import android.content.DialogInterface;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final Usuario_Recorrido activity;

    public CancelDialogListener(Usuario_Recorrido activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The runnable must be removed first, so it cannot fire after the user has already
        // cancelled.
        activity.handler.removeCallbacks(activity.pendingRunnable);
        Usuario_Recorrido.updateControls(activity,false, false, true, true);
    }
}
