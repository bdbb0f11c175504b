/*
 * Click handler for the origin button. It works only while the button is fully opaque. It opens
 * the origin spinner while "ORIGEN" is still selected, and the destination spinner otherwise.
 */
package app.listeners;

import android.view.View;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

public class OriginClickListener implements View.OnClickListener {
    public final Usuario_Recorrido activity;

    public OriginClickListener(Usuario_Recorrido activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The alpha is compared exactly to 1f, so any faded value, such as 0.5f, makes the click
        // do nothing.
        if (activity.originButton.getAlpha() == 1f) {
            if (activity.originSpinner.getSelectedItem().equals("ORIGEN")) {
                activity.originSpinner.performClick();
            } else{
                activity.destinationSpinner.performClick();
            }
        }
    }
}
