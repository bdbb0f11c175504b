/*
 * Toggles whether the password field shows its text, and switches the eye icon to match.
 */
package app.listeners;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.garrofen.combizona.oroverde.Actividades.Inicio_Sesion;
import com.garrofen.combizona.oroverde.R;

public class PasswordVisibilityListener implements View.OnClickListener {
    public final Inicio_Sesion activity;

    public PasswordVisibilityListener(Inicio_Sesion activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Modifica la variable y el icono para mostrar la visibilidad de la contraseña
        if (activity.passwordVisible) {
            activity.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            activity.passwordToggle.setImageResource(R.drawable.ic_turn_visibility_off);
        } else {
            // A null transformation method shows the characters as typed.
            activity.passwordInput.setTransformationMethod(null);
            activity.passwordToggle.setImageResource(R.drawable.ic_turn_visibility_on);
        }
        // The flag is flipped only after the view changes, so it always describes what is now on
        // screen.
        activity.passwordVisible = !activity.passwordVisible;
    }
}
