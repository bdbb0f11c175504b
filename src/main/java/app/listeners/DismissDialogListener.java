/*
 * Dialog button handler that dismisses the dialog whose button was pressed; nothing from the
 * activity is kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(Usuario_Recorrido activity){}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
