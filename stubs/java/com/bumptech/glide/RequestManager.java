package com.bumptech.glide;

import android.graphics.drawable.Drawable;

/** Stand-in for Glide's RequestManager: load(path) starts a request for the image file at path. */
public class RequestManager {
    RequestManager() {
    }

    public RequestBuilder<Drawable> load(String ruta) {
        return new RequestBuilder<>(ruta);
    }
}
