/*
 * Opens the navigation drawer of a Usuario_Recorrido screen when the attached view is tapped.
 */
package app.listeners;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

public class DrawerOpenClickListener implements View.OnClickListener {

    public final Usuario_Recorrido activity;

    public DrawerOpenClickListener(Usuario_Recorrido activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DrawerLayout drawer = activity.drawerLayout;
        // GravityCompat.START picks the left edge in left-to-right layouts and the right edge in
        // right-to-left ones.
        drawer.openDrawer(GravityCompat.START);
    }
}
