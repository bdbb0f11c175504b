/*
 * Handles the result of a Firebase sign-in attempt. On success it stores the user id, tags
 * Crashlytics with it and reads the user's profile from the "usuarios" collection. If the profile
 * exists, it saves the profile data to preferences and starts LoginResultTask with true and the
 * photo path. Otherwise, or if sign-in fails, it runs LoginResultTask with false and "error".
 */
package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Inicio_Sesion;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentSnapshot;

public class LoginCompleteListener implements OnCompleteListener<AuthResult> {
    public final Inicio_Sesion loginActivity;

    public LoginCompleteListener(Inicio_Sesion loginActivity){
        this.loginActivity = loginActivity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // A failed sign-in skips the profile read and goes straight to the error result.
        if(task.isSuccessful()){
            // obtiene el id del usuario autenticado
            loginActivity.userId = FirebaseAuth.getInstance().getUid();
            loginActivity.editor.putString("usuario_ID", loginActivity.userId);
            // commit writes synchronously, so the id is on disk before the profile request starts.
            loginActivity.editor.commit();

            // Establecer el ID del usuario actualmente conectado en Crashlytics.
            FirebaseCrashlytics.getInstance().setUserId(loginActivity.userId);

            // The profile document key is the Firebase user id, so the profile must be stored
            // under that same id.
            Task<DocumentSnapshot> mActiveUser = loginActivity.firestore.collection("usuarios").document(loginActivity.userId).get();
            // MAIN_THREAD runs the callback on the UI thread, so it can read the input field and
            // start the result task directly.
            mActiveUser.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    if(documentSnapshot.exists()) {
                        // obtiene las credenciales escritas por el usuario
                        loginActivity.userName = loginActivity.userInput.getText().toString();

                        // Guarda los valores de las Credenciales de usuario each time user logins
                        loginActivity.editor.putBoolean("pp", Boolean.TRUE.equals(documentSnapshot.get("PP", Boolean.class)));
                        // Concatenating with an empty string turns a missing name into the text
                        // "null" rather than a null value.
                        loginActivity.editor.putString("nombre", "" + documentSnapshot.get("Nombre", String.class));
                        // If the field is absent, get returns null, and putString with null acts
                        // like removing the key.
                        loginActivity.editor.putString("correo", documentSnapshot.get("Correo", String.class));
                        loginActivity.editor.putString("imagen", documentSnapshot.get("Foto", String.class));
                        loginActivity.editor.putString("user", loginActivity.userInput.getText().toString());
                        // Any stored password is removed, so only the user name is kept.
                        loginActivity.editor.remove("contrasena");
                        loginActivity.editor.putString("usuario_ID", loginActivity.userId);
                        loginActivity.editor.putInt("versionAPK", loginActivity.apkVersion);
                        loginActivity.editor.putBoolean("primeraVez", true);
                        loginActivity.editor.commit();

                        // The photo path is passed straight from the profile and may be null when
                        // the document has no "Foto" field.
                        loginActivity.new LoginResultTask(true, documentSnapshot.get("Foto", String.class)).execute();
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
