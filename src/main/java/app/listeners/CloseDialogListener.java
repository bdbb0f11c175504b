/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the activity passed to
 * the constructor is not kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

public class CloseDialogListener implements DialogInterface.OnClickListener {

    public CloseDialogListener(Usuario_Recorrido activity){}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
