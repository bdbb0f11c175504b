/*
 * Opens the launcher activity and records what it shows. The class comes from the package
 * manager's launch intent rather than being named in the code. After the looper idles, the visible
 * texts are printed and the decor view is drawn into a PNG. Native graphics mode makes that
 * drawing produce real pixels.
 */
package com.garrofen.combizona.oroverde;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: opens the launcher activity as Android would, prints its texts and saves target/arranque.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.setProperty("java.io.tmpdir", app.getCacheDir().getPath());
        Intent inicio = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity. A
        // package with no launcher gives a null intent and fails here.
        Class<? extends Activity> clase = Class.forName(inicio.getComponent().getClassName()).asSubclass(Activity.class);
        Activity actividad = Robolectric.buildActivity(clase, inicio).setup().get();
        // Idles the looper so posted layout and startup work finish before the capture.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = actividad.getWindow().getDecorView();
        mostrar(decor);
        // The bitmap matches the laid-out decor size. A zero width or height would make
        // createBitmap throw.
        Bitmap captura = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(captura));
        // The path is relative to the working directory. FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream png = new FileOutputStream("target/arranque.png")) {
            captura.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Captura: target/arranque.png");
    }

    /**
     * Walks the tree depth first and skips hidden views with all their children. It prints a text,
     * or its hint in brackets when the text is empty; with neither, it prints nothing.
     */
    static void mostrar(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) System.out.println(t.getText());
            else if (t.getHint() != null) System.out.println("[" + t.getHint() + "]");
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) mostrar(((ViewGroup) v).getChildAt(i));
    }
}
