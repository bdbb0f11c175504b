/*
 * Click handler that dismisses the dialog it was built with. The activity passed to the
 * constructor is neither stored nor used.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

public class DismissDialogClick implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClick(Usuario_Recorrido recorrido, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
