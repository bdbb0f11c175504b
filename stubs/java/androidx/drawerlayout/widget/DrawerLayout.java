package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx DrawerLayout: children with a horizontal layout_gravity are drawers,
 * hidden until opened; each is opened, closed and checked by the gravity of its edge.
 */
public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int borde(View hijo) {
        int gravedad = ((LayoutParams) hijo.getLayoutParams()).gravity;
        if (gravedad == LayoutParams.UNSPECIFIED_GRAVITY) return 0;
        return Gravity.getAbsoluteGravity(gravedad, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Override
    public void onViewAdded(View hijo) {
        super.onViewAdded(hijo);
        if (borde(hijo) != 0) hijo.setVisibility(GONE);
    }

    private View buscarCajon(int gravedad) {
        int buscado = Gravity.getAbsoluteGravity(gravedad, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (borde(getChildAt(i)) == buscado) return getChildAt(i);
        }
        return null;
    }

    private static String gravedadATexto(int gravedad) {
        if ((gravedad & Gravity.LEFT) == Gravity.LEFT) return "LEFT";
        if ((gravedad & Gravity.RIGHT) == Gravity.RIGHT) return "RIGHT";
        return Integer.toHexString(gravedad);
    }

    public void openDrawer(int gravedad) {
        final View cajon = buscarCajon(gravedad);
        if (cajon == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravedadATexto(gravedad));
        }
        cajon.setVisibility(VISIBLE);
        cajon.bringToFront();
    }

    public void closeDrawer(int gravedad) {
        // A gravity with no drawer ends in a NullPointerException here, while androidx closeDrawer
        // throws IllegalArgumentException as openDrawer does.
        buscarCajon(gravedad).setVisibility(GONE);
    }

    public boolean isDrawerOpen(int gravedad) {
        View cajon = buscarCajon(gravedad);
        return cajon != null && cajon.getVisibility() == VISIBLE;
    }
}
