package com.bumptech.glide.request;

/** Stand-in for Glide's RequestOptions: c() the defaults, overrideOf(w, h) the largest size to load. */
public class RequestOptions {
    public final int ancho;
    public final int alto;

    private RequestOptions(int ancho, int alto) {
        this.ancho = ancho;
        this.alto = alto;
    }

    public static RequestOptions c() {
        return new RequestOptions(0, 0);
    }

    public static RequestOptions overrideOf(int ancho, int alto) {
        return new RequestOptions(ancho, alto);
    }
}
