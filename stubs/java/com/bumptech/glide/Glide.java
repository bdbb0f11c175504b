package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

/** Stand-in for Glide: b(context) the one instance, r its request manager retriever. */
public class Glide {
    private static Glide instancia;
    public final RequestManagerRetriever r = new RequestManagerRetriever(this);

    public static synchronized Glide b(Context context) {
        if (instancia == null) instancia = new Glide();
        return instancia;
    }
}
