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
        if (activity.selectorButton.getAlpha() == 1f) {
            if (activity.firstSpinner.getSelectedItem().equals("ORIGEN")) {
                activity.firstSpinner.performClick();
            } else{
                activity.secondSpinner.performClick();
            }
        }
    }
}
