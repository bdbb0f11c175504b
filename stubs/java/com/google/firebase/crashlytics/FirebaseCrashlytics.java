package com.google.firebase.crashlytics;

/** Plain stand-in for Firebase Crashlytics: keeps the user id that reports would carry. */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instancia = new FirebaseCrashlytics();
    private String idUsuario;

    public static FirebaseCrashlytics getInstance() {
        return instancia;
    }

    public void setUserId(String id) {
        idUsuario = id;
    }
}
