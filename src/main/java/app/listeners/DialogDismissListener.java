/*
 * View click handler that closes the Dialog given at construction; the activity argument is not
 * stored.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

public class DialogDismissListener implements View.OnClickListener {

    /**
     * This dialog is fixed at construction, so each dialog needs its own listener instance.
     */
    public final Dialog dialog;
    public DialogDismissListener(Usuario_Recorrido activity, Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
