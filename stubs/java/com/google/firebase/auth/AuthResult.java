package com.google.firebase.auth;

/** Plain stand-in for the Firebase Auth AuthResult: what a successful sign-in gives. */
public interface AuthResult {
}
