package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plain stand-in for the Firebase Auth sign-in service: the accounts (user, password, uid) are
 * "cuentas" in the seed data stubs/data/firestore.json. f is the signed-in user's uid.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instancia = new FirebaseAuth();
    public String f;

    public static FirebaseAuth getInstance() {
        return instancia;
    }

    public String a() {
        return f;
    }

    public void signOut() {
        f = null;
    }

    /** Succeeds for a user and password that match an account, and fails otherwise. */
    public Task<Object> signInWithEmailAndPassword(String usuario, String clave) {
        Task<Object> tarea = new c.d.a.b.m.j0<>();
        JSONArray cuentas = FirebaseFirestore.semilla().optJSONArray("cuentas");
        for (int i = 0; cuentas != null && i < cuentas.length(); i++) {
            JSONObject cuenta = cuentas.optJSONObject(i);
            if (!usuario.isEmpty() && usuario.equals(cuenta.optString("user")) && clave.equals(cuenta.optString("password"))) {
                f = cuenta.optString("uid");
                tarea.setResult(f);
                return tarea;
            }
        }
        tarea.setException(new Exception("The password is invalid or the user does not exist."));
        return tarea;
    }
}
