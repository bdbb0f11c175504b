/*
 * Runnable that closes a progress dialog for the route activity. It does nothing while the
 * activity is finishing or when no dialog was given.
 */
package app.listeners;

import android.app.ProgressDialog;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

public class DismissProgressRunnable implements Runnable {
    public final Usuario_Recorrido recorrido;
    public final ProgressDialog dialog;

    public DismissProgressRunnable(Usuario_Recorrido recorrido, ProgressDialog dialog) {
        this.recorrido = recorrido;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!recorrido.isFinishing() && dialog != null) dialog.dismiss();
    }
}
