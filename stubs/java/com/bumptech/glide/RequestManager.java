package com.bumptech.glide;

import android.content.Context;

/** Stand-in for Glide's RequestManager: a the Glide instance, b_4 the context. */
public class RequestManager {
    public final Glide a;
    public final Context b_4;

    public RequestManager(Glide a, Context b_4) {
        this.a = a;
        this.b_4 = b_4;
    }
}
