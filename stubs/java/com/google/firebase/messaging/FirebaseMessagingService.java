package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for the Firebase Messaging service base: the host delivers a message to f and a new token to h. */
public abstract class FirebaseMessagingService extends Service {
    public abstract void f(c.d.c.f0.f0 mensaje);

    public abstract void h(String token);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
