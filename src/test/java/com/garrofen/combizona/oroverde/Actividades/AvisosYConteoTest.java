/*
 * Tests the route screen's notices list, drawer, sign-out, unit count and notification extras. It
 * reuses UsuarioRecorridoTest's static state (app, db, bucket, r) and its helpers through a static
 * import. The notices and counters are seeded on top of that class's setUp. Each test opens the
 * activity with abrir or builds it from an Intent. Each test then drives it with tocar, responder
 * and esperar, which advance the main looper so posted work has run before the asserts.
 */
package com.garrofen.combizona.oroverde.Actividades;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.garrofen.combizona.oroverde.Actividades.UsuarioRecorridoTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;

import com.garrofen.combizona.oroverde.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The route screen's notices, drawer and sign-out, the count, the push extras. */
@RunWith(RobolectricTestRunner.class)
public class AvisosYConteoTest {
    /**
     * setUp and tearDown are instance methods, so an instance is kept to call them. They fill the
     * same static fields the helpers here read.
     */
    final UsuarioRecorridoTest base = new UsuarioRecorridoTest();

    @Before
    public void setUp() throws Exception {
        base.setUp();
        // The three notices are stored out of date order. Only n1 has an image path, and its file
        // is written into the bucket so the download finds it.
        db.put("Avisos/n1", mapa("Titulo", "Guardias de mayo", "Cuerpo", "Rol", "Fecha", "2024-05-01", "Nombreimg", "/Avisos/g.png"));
        db.put("Avisos/n2", mapa("Titulo", "Actualización de la app", "Cuerpo", "Instalar", "Fecha", "2024-05-03"));
        db.put("Avisos/n3", mapa("Titulo", "Cierre de calle", "Cuerpo", "Desvío", "Fecha", "2024-05-02"));
        new File(bucket, "Avisos").mkdirs();
        Files.write(new File(bucket, "Avisos/g.png").toPath(), new byte[]{1, 2, 3});
        // Unit 12 starts at total 5 and Suma4 10, so one confirmed count should give 6 and 14.
        db.put("conteoUno/12", mapa("total", 5));
        db.put("conteoDos/12", mapa("Suma4", 10));
    }

    @After
    public void tearDown() { base.tearDown(); }

    /**
     * fila returns the i-th child of the notices RecyclerView in display order. icono reads the
     * resource id that row's icon drawable was created from.
     */
    static View fila(int i) { return ((ViewGroup) r.findViewById(R.id.rvAvisos)).getChildAt(i); }
    static int icono(int i) { return shadowOf(((ImageView) fila(i).findViewById(R.id.iv_DiaNotiIcono)).getDrawable()).getCreatedFromResId(); }

    @Test
    public void avisosMasNuevosPrimeroConSuIconoYLaImagenEnCache() {
        // The expected order is newest first: n2 (05-03), n3 (05-02), then n1 (05-01). The image
        // is cached under its bare file name, g.png, without the Avisos folder.
        abrir();
        assertEquals(3, ((ViewGroup) r.findViewById(R.id.rvAvisos)).getChildCount());
        assertEquals("Actualización de la app", texto(fila(0).findViewById(R.id.tv_NotiTitulo)));
        assertEquals("2024-05-02", texto(fila(1).findViewById(R.id.tv_DiaNotiFecha)));
        assertEquals(R.drawable.ic_descargar, icono(0));
        assertEquals(R.drawable.ic_news, icono(1));
        assertEquals(R.drawable.ic_combi, icono(2));
        assertTrue(new File(app.getCacheDir(), "g.png").exists());
    }

    @Test
    public void imagenSinExtensionTambienSeDescarga() throws Exception {
        // A path with no extension still downloads, and it is cached as "junio".
        db.put("Avisos/n4", mapa("Titulo", "Guardias de junio", "Cuerpo", "Rol", "Fecha", "2024-06-01", "Nombreimg", "/Avisos/junio"));
        Files.write(new File(bucket, "Avisos/junio").toPath(), new byte[]{1, 2, 3});
        abrir();
        assertTrue(new File(app.getCacheDir(), "junio").exists());
    }

    @Test
    public void unAvisoAbreSuDialogoYElDeGuardiasSuImagen() {
        abrir();
        // Row 1 is n3, which has no image, so it opens an alert. Row 2 is n1, which starts
        // ImagenAviso with the cached file name in the "img" extra. That Intent is then built into
        // the activity to check that the image loads.
        tocar(fila(1));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("Cierre de calle"));
        tocar(fila(2));
        Intent abierto = shadowOf(app).getNextStartedActivity();
        assertEquals("g.png", abierto.getStringExtra("img"));
        ImagenAviso imagen = Robolectric.buildActivity(ImagenAviso.class, abierto).setup().get();
        assertNotNull(((ImageView) imagen.findViewById(R.id.ivAviso)).getDrawable());
    }

    @Test
    public void elMenuAbreElCajonYCerrarSesionVuelveAlInicio() {
        // Signing in first gives the sign-out a user to clear.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("conductor1", "clave123");
        abrir();
        assertFalse(r.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(r.prepareRouteText.isShown());
        tocar(r.findViewById(R.id.btnMenu));
        assertTrue(r.drawerLayout.isDrawerOpen(GravityCompat.START));
        tocar(r.findViewById(R.id.tvCerrarSesion));
        // Advances the looper 250 ms so delayed sign-out work has run before the checks.
        esperar(250);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(Inicio_Sesion.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void conteoConfirmadoSumaEnLaUnidadYEnPantalla() {
        abrir();
        // elegir selects the item "12" in the unit spinner.
        Usuario_Recorrido.elegir(r.unitSpinner, "12");
        tocar(r.btnConteo);
        // The count card stops taking clicks while the confirm dialog is up.
        assertFalse(r.btnConteo.isClickable());
        responder(BUTTON_POSITIVE);
        esperar(1000);
        // 5 + 1 = 6 and 10 + 4 = 14, while the screen shows the increments 1 and 4.
        assertEquals(6, db.read("conteoUno/12").get("total"));
        assertEquals(14, db.read("conteoDos/12").get("Suma4"));
        assertEquals("1", texto(r.tvConteoUno));
        assertEquals("4", texto(r.tvConteoDos));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(r.btnConteo.isClickable());
    }

    @Test
    public void conteoCanceladoDevuelveLaTarjeta() {
        abrir();
        Usuario_Recorrido.elegir(r.unitSpinner, "12");
        tocar(r.btnConteo);
        responder(BUTTON_NEGATIVE);
        // A long wait lets any delayed restore run. After it the card is back and the total is
        // still 5.
        esperar(10000);
        assertTrue(r.btnConteo.isClickable() && r.btnConteo.isEnabled());
        assertEquals(View.GONE, r.progresoConteo.getVisibility());
        assertEquals(5, db.read("conteoUno/12").get("total"));
    }

    @Test
    public void unTotalQueNoEsNumeroQuedaIgual() {
        // A non-number total stays "x", yet Suma4 still goes from 10 to 14, so the two updates do
        // not depend on each other.
        db.put("conteoUno/12", mapa("total", "x"));
        abrir();
        Usuario_Recorrido.elegir(r.unitSpinner, "12");
        tocar(r.btnConteo);
        responder(BUTTON_POSITIVE);
        assertEquals("x", db.read("conteoUno/12").get("total"));
        assertEquals(14, db.read("conteoDos/12").get("Suma4"));
    }

    @Test
    public void laNotificacionLlenaElFormulario() {
        // These are the extras a push notice carries. Hour "9" and minutes "5" should show
        // zero-padded as 09:05.
        Intent aviso = new Intent(app, Usuario_Recorrido.class).putExtra("unidad", "12").putExtra("origen", "ENCI")
                .putExtra("destino", "SOLE").putExtra("hora", "9").putExtra("minutos", "5");
        r = Robolectric.buildActivity(Usuario_Recorrido.class, aviso).setup().get();
        // Runs posted work so the spinner selections from the extras are applied.
        esperar(0);
        assertEquals("12", r.unitSpinner.getSelectedItem());
        assertEquals("ENCI", r.originSpinner.getSelectedItem());
        assertEquals("SOLE", r.destinationSpinner.getSelectedItem());
        assertEquals("09:05", texto(r.btnHora));
    }
}
