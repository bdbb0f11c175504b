package com.google.firebase.auth;

/** Plain stand-in for the Firebase Auth FirebaseUser: the signed-in account's uid. */
public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
