package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plain stand-in for the Firebase Auth sign-in service: the accounts (user, password, uid) are
 * "cuentas" in the seed data stubs/data/firestore.json.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instancia = new FirebaseAuth();
    private FirebaseUser usuario;

    public static FirebaseAuth getInstance() {
        return instancia;
    }

    public FirebaseUser getCurrentUser() {
        return usuario;
    }

    public String getUid() {
        return usuario == null ? null : usuario.getUid();
    }

    public void signOut() {
        usuario = null;
    }

    /** Succeeds for a user and password that match an account, and fails otherwise. */
    public Task<AuthResult> signInWithEmailAndPassword(String usuario, String clave) {
        Task<AuthResult> tarea = new Task<>();
        JSONArray cuentas = FirebaseFirestore.semilla().optJSONArray("cuentas");
        for (int i = 0; cuentas != null && i < cuentas.length(); i++) {
            JSONObject cuenta = cuentas.optJSONObject(i);
            if (!usuario.isEmpty() && usuario.equals(cuenta.optString("user")) && clave.equals(cuenta.optString("password"))) {
                this.usuario = new FirebaseUser(cuenta.optString("uid"));
                tarea.setResult(new AuthResult() { });
                return tarea;
            }
        }
        tarea.setException(new Exception("The password is invalid or the user does not exist."));
        return tarea;
    }
}
