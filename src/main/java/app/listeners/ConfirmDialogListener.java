/*
 * Dialog button handler that cancels the activity's pending delayed runnable and then starts the
 * activity's ConfirmTask.
 */
package app.listeners;

import android.content.DialogInterface;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final Usuario_Recorrido activity;

    public ConfirmDialogListener(Usuario_Recorrido activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The scheduled runnable is removed before the task starts, so it cannot run alongside the
        // confirmation.
        activity.handler.removeCallbacks(activity.pendingRunnable);
        // Acciones que se ejecutan tras hacer click en el botón.
        activity.new ConfirmTask().execute();
    }
}
