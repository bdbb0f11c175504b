/*
 * Lets a tap on the attached view open the activity's unit spinner, but only while the unit button
 * is shown fully opaque.
 */
package app.listeners;

import android.view.View;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

public class SpinnerTriggerClickListener implements View.OnClickListener {

    public final Usuario_Recorrido activity;

    public SpinnerTriggerClickListener(Usuario_Recorrido activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // StartRouteClickListener dims unitButton to 0.5 when it locks the form, so after that
        // this check fails and the spinner no longer opens.
        if (activity.unitButton.getAlpha() == 1) {
            activity.unitSpinner.performClick();
        }
    }
}
