/*
 * Login screen for a driver. onCreate binds the form views and the preferences editor, reads the
 * installed version code and hands button taps to listener classes that receive this activity.
 * Both inner tasks do nothing in the background and act in onPostExecute on the UI thread.
 * RequestTask either signs in with the typed email and password or compares the installed version
 * with the one published in Firestore. LoginResultTask acts on the sign-in result. The public view
 * fields are the state those listeners and tasks share, so onCreate must bind them before any task
 * runs.
 */
package com.garrofen.combizona.oroverde.Actividades;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.garrofen.combizona.oroverde.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;

import app.listeners.LoginButtonListener;
import app.listeners.LoginCompleteListener;
import app.listeners.LoginFailureListener;
import app.listeners.OpenTourRunnable;
import app.listeners.PasswordVisibilityListener;
import app.listeners.ResultSuccessListener;
import app.listeners.VersionButtonListener;

public class Inicio_Sesion extends Activity {
    public EditText userInput, passwordInput;
    public ImageView passwordToggle;
    public boolean passwordVisible = false;
    public View loginButton, loginContent, loginProgress, versionButton, versionContent, versionProgress;
    public String userId, userName;
    public int apkVersion;
    public SharedPreferences.Editor editor;
    public FirebaseFirestore firestore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_sesion);
        userInput = findViewById(R.id.et_Usuario);
        passwordInput = findViewById(R.id.et_Contrasena);
        passwordToggle = findViewById(R.id.iv_VerContrasena);
        loginButton = findViewById(R.id.btn_Ingresar);
        loginContent = findViewById(R.id.tv_Ingresar);
        loginProgress = findViewById(R.id.pb_Ingresar);
        versionButton = findViewById(R.id.btn_Version);
        versionContent = findViewById(R.id.tv_Version);
        versionProgress = findViewById(R.id.pb_Version);

        // Editor on the same preferences file that the route screen and the location service read.
        // Puts made through it stay pending until some caller commits or applies them.
        editor = getSharedPreferences("MiArchivoPrefs", MODE_PRIVATE).edit();
        firestore = FirebaseFirestore.getInstance();
        try {
            // If the package lookup fails, apkVersion keeps its default 0, so any published
            // version above 0 is reported as newer.
            apkVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        loginButton.setOnClickListener(new LoginButtonListener(this));
        versionButton.setOnClickListener(new VersionButtonListener(this));
        passwordToggle.setOnClickListener(new PasswordVisibilityListener(this));

        // Un conductor con sesion abierta pasa directo al recorrido
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // The login screen is not finished here, so it stays below the route screen in the
            // back stack.
            startActivity(new Intent(this, Usuario_Recorrido.class));
        }
    }

    /** "ingresar" inicia sesion; "version" compara la version instalada con la publicada. */
    public class RequestTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // The action string passes through unchanged and the real work happens in
            // onPostExecute on the UI thread. params[0] must not be null, because onPostExecute
            // calls equals on it.
            return params[0];
        }

        @Override
        protected void onPostExecute(String accion) {
            // Any action other than "ingresar" takes the version branch.
            if (accion.equals("ingresar")) {
                FirebaseAuth.getInstance().signInWithEmailAndPassword(userInput.getText().toString(), passwordInput.getText().toString())
                        .addOnCompleteListener(new LoginCompleteListener(Inicio_Sesion.this));
            } else {
                // Reads the single document version/apk, and the result arrives asynchronously in
                // onComplete.
                firestore.collection("version").document("apk").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        // A failed read and a document without a "version" field both give null
                        // and the error message. Firestore returns whole numbers as Number
                        // objects, so intValue compares them: published 12 against installed 11
                        // asks for an update, and 12 against 12 reports up to date.
                        Object version = task.isSuccessful() ? task.getResult().get("version") : null;
                        String mensaje = version == null ? "No se pudo consultar la versión"
                                : ((Number) version).intValue() > apkVersion ? "Hay una nueva versión, actualice la aplicación"
                                : "La aplicación está actualizada";
                        Toast.makeText(Inicio_Sesion.this, mensaje, Toast.LENGTH_LONG).show();
                        // Desbloquea los botones
                        versionProgress.setVisibility(View.GONE);
                        versionContent.setVisibility(View.VISIBLE);
                        versionButton.setClickable(true);
                        loginButton.setClickable(true);
                    }
                });
            }
        }
    }

    /** Con exito descarga la foto del conductor y abre el recorrido; si no, avisa y devuelve el formulario. */
    public class LoginResultTask extends AsyncTask<Void, Void, Void> {
        /**
         * The outer activity is captured once, passed to the download listeners and used for the
         * toast.
         */
        public final Inicio_Sesion loginActivity = Inicio_Sesion.this;
        public final boolean exito;
        public final String foto;

        public LoginResultTask(boolean exito, String foto) {
            this.exito = exito;
            this.foto = foto;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // There is no background work; the result travels in the constructor fields.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (exito) {
                // Un conductor sin foto entra sin descarga
                if (foto != null) {
                    // The local file takes the last segment of the storage path, so
                    // "fotos/c12.jpg" is saved as "c12.jpg" in java.io.tmpdir.
                    String[] partes = foto.split("/");
                    File localFile = new File(System.getProperty("java.io.tmpdir"), partes[partes.length - 1]);
                    // getFile starts the download at once and returns the task, and the listeners
                    // attached next report its outcome.
                    FileDownloadTask descarga = FirebaseStorage.getInstance().getReference(foto).getFile(localFile);
                    descarga.addOnSuccessListener(new ResultSuccessListener(loginActivity));
                    descarga.addOnFailureListener(new LoginFailureListener(loginActivity));
                }
                // El recorrido se abre sin esperar la descarga
                runOnUiThread(new OpenTourRunnable(this));
            } else {
                // After a failed sign-in the message shows, the spinner hides, the button text
                // returns and both buttons accept taps again.
                Toast.makeText(loginActivity, "Usuario o contraseña incorrectos", Toast.LENGTH_LONG).show();
                loginProgress.setVisibility(View.GONE);
                loginContent.setVisibility(View.VISIBLE);
                loginButton.setClickable(true);
                versionButton.setClickable(true);
            }
        }
    }
}
