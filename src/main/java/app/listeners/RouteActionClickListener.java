/*
 * Forwards a tap to the static Usuario_Recorrido.performRouteAction, passing along the activity
 * instance this listener was built with.
 */
package app.listeners;

import android.view.View;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

public class RouteActionClickListener implements View.OnClickListener {

    public final Usuario_Recorrido activity;

    public RouteActionClickListener(Usuario_Recorrido activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Usuario_Recorrido.performRouteAction(activity);
    }
}
