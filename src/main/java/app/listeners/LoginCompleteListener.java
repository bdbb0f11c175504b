package app.listeners;

import c.d.c.t.j.j.t0;

import com.garrofen.combizona.oroverde.Actividades.Inicio_Sesion;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

public class LoginCompleteListener implements c.d.a.b.m.e_2<Object> {
    public final Inicio_Sesion loginActivity;

    public LoginCompleteListener(Inicio_Sesion loginActivity){
        this.loginActivity = loginActivity;
    }

    @Override
    public void a(c.d.a.b.m.j<Object> task) {
        if(task.p()){
            // obtiene el id del usuario autenticado
            loginActivity.userId = FirebaseAuth.getInstance().a();
            loginActivity.editor.putString("usuario_ID", loginActivity.userId);
            loginActivity.editor.commit();

            // Establecer el ID del usuario actualmente conectado en Crashlytics.
            c.d.c.h_2 con = c.d.c.h_2.c();
            con.a();
            c.d.c.t.i_2 crashlyticsComponent = con.d.a(c.d.c.t.i_2.class);
            Objects.requireNonNull(crashlyticsComponent, "FirebaseCrashlytics component is not" + " present.");
            String id = loginActivity.userId;
            c.d.c.t.j.j.w core = crashlyticsComponent.a.f;
            t0 metadata = core.d;
            metadata.a = metadata.b.b(id);
            core.e.b(new c.d.c.t.j.j.y(core, core.d));

            c.d.a.b.m.j<c.d.c.z.l> mActiveUser = loginActivity.firestore.a("usuarios").c(loginActivity.userId).b();
            ((c.d.a.b.m.j0<c.d.c.z.l>) mActiveUser).g(c.d.a.b.m.l.a, new c.d.a.b.m.g_2() {
                @Override
                public void d(Object o) {
                    c.d.c.z.l documentSnapshot = (c.d.c.z.l) o;
                    if(documentSnapshot.a()) {
                        // obtiene las credenciales escritas por el usuario
                        loginActivity.userName = loginActivity.userInput.getText().toString();
                        String clave = loginActivity.passwordInput.getText().toString();

                        // Guarda los valores de las Credenciales de usuario each time user logins
                        loginActivity.editor.putBoolean("pp", Boolean.TRUE.equals(documentSnapshot.d("PP", Boolean.class)));
                        loginActivity.editor.putString("nombre", "" + documentSnapshot.d("Nombre", String.class));
                        loginActivity.editor.putString("correo", documentSnapshot.d("Correo", String.class));
                        loginActivity.editor.putString("imagen", documentSnapshot.d("Foto", String.class));
                        loginActivity.editor.putString("user", loginActivity.userInput.getText().toString());
                        loginActivity.editor.remove("contrasena");
                        loginActivity.editor.putString("usuario_ID", loginActivity.userId);
                        loginActivity.editor.putInt("versionAPK", loginActivity.apkVersion);
                        loginActivity.editor.putBoolean("primeraVez", true);
                        loginActivity.editor.commit();

                        loginActivity.new LoginResultTask(true, documentSnapshot.d("Foto", String.class)).execute();
                    } else {
                        // Sin perfil no hay sesion: se cierra y se devuelve el formulario
                        FirebaseAuth.getInstance().signOut();
                        loginActivity.new LoginResultTask(false, "error").execute();
                    }
                }
            });
        }else {
            loginActivity.new LoginResultTask(false, "error").execute();
        }
    }
}
