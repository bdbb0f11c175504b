/*
 * Runnable that finishes a successful login. It re-enables the login button, opens the
 * Usuario_Recorrido screen, unlocks both buttons and sets the screen-change animation.
 */
package app.listeners;

import android.content.Intent;

import com.garrofen.combizona.oroverde.Actividades.Inicio_Sesion;
import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.garrofen.combizona.oroverde.R;

public class OpenTourRunnable implements Runnable {

    public final Inicio_Sesion.LoginResultTask owner;

    public OpenTourRunnable(Inicio_Sesion.LoginResultTask task){
        this.owner = task;
    }

    @Override
    public void run() {
        owner.loginActivity.loginButton.setEnabled(true);
        // Inicia la siguiente activity (Recorrido)
        Intent intent = new Intent(owner.loginActivity, Usuario_Recorrido.class);
        // overridePendingTransition takes effect only when called right after startActivity, so
        // the animation call must follow this launch.
        owner.loginActivity.startActivity(intent);
        // Desbloquea los botones
        owner.loginActivity.loginButton.setClickable(true);
        owner.loginActivity.versionButton.setClickable(true);
        // Establece la animacion de cambio de ventana inicio-recorrido
        owner.loginActivity.overridePendingTransition(R.anim.anim_mover_arriba, R.anim.anim_mover_abajo);
    }
}
