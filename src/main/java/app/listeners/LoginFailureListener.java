/*
 * Failure callback type for login tasks; it is built from the login screen but keeps none of its
 * state.
 */
package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Inicio_Sesion;
import com.google.android.gms.tasks.OnFailureListener;

public class LoginFailureListener implements OnFailureListener {
    public LoginFailureListener(Inicio_Sesion loginActivity){}

    @Override
    public void onFailure(Exception e) {
    }
}
