/*
 * Click handler for the destination button. It passes the activity to handleRouteButton only while
 * the button is fully opaque.
 */
package app.listeners;

import android.view.View;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

public class RouteClickListener implements View.OnClickListener {
    public final Usuario_Recorrido activity;

    public RouteClickListener(Usuario_Recorrido activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The exact compare with 1F means a partly transparent button ignores clicks.
        if (activity.destinationButton.getAlpha() == 1F) {
            Usuario_Recorrido.handleRouteButton(activity);
        }
    }
}
