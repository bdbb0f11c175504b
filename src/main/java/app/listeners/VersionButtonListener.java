/*
 * Version button handler that swaps the version view for a progress indicator and locks both
 * buttons. It then starts RequestTask with the "version" action.
 */
package app.listeners;

import android.view.View;

import com.garrofen.combizona.oroverde.Actividades.Inicio_Sesion;

public class VersionButtonListener implements View.OnClickListener {
    public final Inicio_Sesion activity;

    public VersionButtonListener(Inicio_Sesion activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Muestra que se esta procesando la informacion, y bloquea los botones
        activity.versionProgress.setVisibility(View.VISIBLE);
        activity.versionContent.setVisibility(View.GONE);
        activity.versionButton.setClickable(false);
        activity.loginButton.setClickable(false);

        // The buttons stay unclickable until the code that handles this request unlocks them
        // again.
        activity.new RequestTask().execute("version");
    }
}
