/*
 * Signs the current user out of Firebase Authentication and opens Inicio_Sesion with a custom
 * slide animation.
 */
package app.listeners;

import android.content.Intent;

import com.garrofen.combizona.oroverde.Actividades.Inicio_Sesion;
import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.garrofen.combizona.oroverde.R;
import com.google.firebase.auth.FirebaseAuth;

public class SignOutRunnable implements Runnable {
    public final Usuario_Recorrido recorrido;

    public SignOutRunnable(Usuario_Recorrido recorrido) {
        this.recorrido = recorrido;
    }

    @Override
    public void run() {
        FirebaseAuth.getInstance().signOut();
        Intent SignOut = new Intent(recorrido, Inicio_Sesion.class);
        recorrido.startActivity(SignOut);
        // The transition override applies to the startActivity just made. This runnable does not
        // finish the route activity itself.
        recorrido.overridePendingTransition(R.anim.anim_mover_arriba, R.anim.anim_mover_abajo);
    }
}
