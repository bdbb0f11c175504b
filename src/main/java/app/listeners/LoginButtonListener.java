/*
 * Login button handler that swaps the login form for a progress view and locks both buttons. It
 * then starts the activity's RequestTask with the "ingresar" action.
 */
package app.listeners;

import android.view.View;

import com.garrofen.combizona.oroverde.Actividades.Inicio_Sesion;

public class LoginButtonListener implements View.OnClickListener {
    public final Inicio_Sesion activity;

    public LoginButtonListener(Inicio_Sesion activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Muestra que se esta procesando la informacion, y bloquea los botones
        activity.loginContent.setVisibility(View.GONE);
        activity.loginProgress.setVisibility(View.VISIBLE);
        activity.loginButton.setClickable(false);
        activity.versionButton.setClickable(false);

        // Both buttons stay unclickable until later code sets them back; OpenTourRunnable does
        // this after a successful login.
        activity.new RequestTask().execute("ingresar");
    }
}
