/*
 * Click handler for the route screen's cancel button. It puts the button in a busy state, stamps
 * horaDetener with the current time and asks for confirmation in a non-cancelable dialog. The
 * cancel label decides the dialog title and the clearRoute flag passed to StopConfirmListener. No
 * undoes the busy state.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.garrofen.combizona.oroverde.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class StopRouteClick implements View.OnClickListener {
    public final Usuario_Recorrido recorrido;

    public StopRouteClick(Usuario_Recorrido recorrido) {
        this.recorrido = recorrido;
    }

    @Override
    public void onClick(View v) {
        recorrido.tvCancelar.setVisibility(View.GONE);
        recorrido.progresoCancelar.setVisibility(View.VISIBLE);
        recorrido.startRouteCard.setClickable(false);
        recorrido.btnCancelar.setBackgroundColor(recorrido.getResources().getColor(R.color.colorAccent));
        recorrido.btnCancelar.setClickable(false);
        recorrido.btnCancelar.setEnabled(false);
        // Read at click time and handed to StopConfirmListener for the BC event.
        String nombreArchivo = recorrido.prefs.getString("nombreArchivo", "");
        SimpleDateFormat formato = new SimpleDateFormat("HH:mm:ss");
        // HH:mm:ss gives a 24-hour time such as 14:05:09, stored on the activity before the dialog
        // appears.
        recorrido.horaDetener = formato.format(Calendar.getInstance().getTime());
        AlertDialog.Builder mensaje = new AlertDialog.Builder(recorrido, R.style.DialogoEleccion);
        final boolean limpiarRuta;
        // Any label other than exactly "Cancelar" selects the Limpiar dialog with limpiarRuta
        // true.
        if (recorrido.tvCancelar.getText().equals("Cancelar")) {
            mensaje.setTitle("Cancelar");
            mensaje.setMessage("¿Desea cancelar la ruta?");
            limpiarRuta = false;
        } else {
            mensaje.setTitle("Limpiar");
            mensaje.setMessage("¿Desea limpiar la ruta?");
            limpiarRuta = true;
        }
        mensaje.setCancelable(false);
        mensaje.setPositiveButton("Si", new StopConfirmListener(this, nombreArchivo, limpiarRuta));

        mensaje.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                recorrido.tvCancelar.setVisibility(View.VISIBLE);
                recorrido.progresoCancelar.setVisibility(View.GONE);
                recorrido.startRouteCard.setClickable(true);
                // The cancel button is re-enabled only when the prepare label reads "Iniciar
                // Ruta". Otherwise it stays disabled and accent-colored.
                if (recorrido.prepareRouteText.getText().equals("Iniciar Ruta")) {
                    recorrido.btnCancelar.setBackgroundColor(recorrido.getResources().getColor(R.color.colorPrimary));
                    recorrido.btnCancelar.setClickable(true);
                    recorrido.btnCancelar.setEnabled(true);
                }
                dialog.dismiss();
            }
        });

        // While the activity is finishing, the dialog is not shown, and the busy state set above
        // stays in place.
        if (!recorrido.isFinishing()) { mensaje.show(); }
    }
}
