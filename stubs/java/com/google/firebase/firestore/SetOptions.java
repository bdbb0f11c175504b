package com.google.firebase.firestore;

/** Stand-in for the Firestore SetOptions; SetOptions.d (merge) is c.d.c.z.b0.d. */
public class SetOptions extends c.d.c.z.b0 {
    private SetOptions(boolean merge) {
        super(merge);
    }
}
