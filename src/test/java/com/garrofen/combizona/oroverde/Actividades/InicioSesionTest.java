/*
 * Drives the sign-in screen against the FirebaseAuth and FirebaseFirestore seen here, which the
 * tests fill and inspect directly. Each test starts signed out with a reset store and a fresh
 * Inicio_Sesion. The tests check where a sign-in leads: saved preferences and the route screen on
 * success, or the form restored with a toast on failure. The version check and the password toggle
 * are covered too.
 */
package com.garrofen.combizona.oroverde.Actividades;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InicioSesionTest {
    private Inicio_Sesion activity;

    @Before
    public void setUp() {
        // Runs AsyncTask work inline on the calling thread, so results exist when the click
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clearing the session matters because an open one makes a new Inicio_Sesion go straight
        // to the route screen, as the last test shows.
        FirebaseAuth.getInstance().signOut();
        FirebaseFirestore.reset();
        activity = Robolectric.setupActivity(Inicio_Sesion.class);
        System.setProperty("java.io.tmpdir", activity.getCacheDir().getAbsolutePath());
    }

    /**
     * Clicks, then idles the main looper so posted callbacks such as toasts and visibility changes
     * run before the asserts.
     */
    private void tocar(View boton) {
        boton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void ingresar(String usuario, String clave) {
        activity.userInput.setText(usuario);
        activity.passwordInput.setText(clave);
        tocar(activity.loginButton);
    }

    @Test
    public void ingresaGuardaLasCredencialesYAbreElRecorrido() {
        ingresar("conductor1", "clave123");
        // Mode 0 is MODE_PRIVATE. The uid, user name and a photo path built from the name are
        // saved, but the password is not.
        SharedPreferences prefs = activity.getSharedPreferences("MiArchivoPrefs", 0);
        assertEquals("uid-conductor1", prefs.getString("usuario_ID", null));
        assertEquals("conductor1", prefs.getString("user", null));
        assertEquals("Usuarios/Fotos/conductor1.png", prefs.getString("imagen", null));
        assertNull(prefs.getString("contrasena", null));
        assertEquals(Usuario_Recorrido.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void perfilSinPPNiFotoTambienIngresa() {
        // Removing PP and Foto from the read map and storing it again leaves a profile without
        // those fields.
        Map<String, Object> perfil = FirebaseFirestore.getInstance().read("usuarios/uid-conductor1");
        perfil.remove("PP");
        perfil.remove("Foto");
        FirebaseFirestore.getInstance().put("usuarios/uid-conductor1", perfil);
        ingresar("conductor1", "clave123");
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sinPerfilCierraLaSesionYDevuelveElFormulario() {
        // Deleting the profile lets authentication succeed while the profile lookup finds nothing.
        FirebaseFirestore.getInstance().delete("usuarios/uid-conductor1");
        ingresar("conductor1", "clave123");
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, activity.loginContent.getVisibility());
        assertTrue(activity.loginButton.isClickable() && activity.versionButton.isClickable());
    }

    @Test
    public void claveErroneaAvisaYDevuelveElFormulario() {
        ingresar("conductor1", "mala");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Usuario o contraseña incorrectos", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.loginContent.getVisibility());
        assertEquals(View.GONE, activity.loginProgress.getVisibility());
        assertTrue(activity.loginButton.isClickable() && activity.versionButton.isClickable());
    }

    @Test
    public void versionAvisaDeLaActualizacion() {
        Map<String, Object> version = new HashMap<>();
        // A server version one above apkVersion must trigger the update toast.
        version.put("version", activity.apkVersion + 1);
        FirebaseFirestore.getInstance().put("version/apk", version);
        tocar(activity.versionButton);
        assertEquals("Hay una nueva versión, actualice la aplicación", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.versionContent.getVisibility());
        assertTrue(activity.loginButton.isClickable() && activity.versionButton.isClickable());
    }

    @Test
    public void elOjoMuestraYOcultaLaContrasena() {
        // The first tap drops the transformation and shows plain text. The second tap restores the
        // mask.
        tocar(activity.passwordToggle);
        assertNull(activity.passwordInput.getTransformationMethod());
        tocar(activity.passwordToggle);
        assertTrue(activity.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void conSesionAbiertaPasaAlRecorrido() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("conductor1", "clave123");
        // A second activity created while a session is open starts Usuario_Recorrido with no
        // input.
        Inicio_Sesion otra = Robolectric.setupActivity(Inicio_Sesion.class);
        assertEquals(Usuario_Recorrido.class.getName(),
                shadowOf(otra).getNextStartedActivity().getComponent().getClassName());
    }
}
