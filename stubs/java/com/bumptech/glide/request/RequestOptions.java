package com.bumptech.glide.request;

/** Stand-in for Glide's RequestOptions: overrideOf(w, h) the largest size to load. */
public class RequestOptions {
    private final int ancho;
    private final int alto;

    private RequestOptions(int ancho, int alto) {
        this.ancho = ancho;
        this.alto = alto;
    }

    public static RequestOptions overrideOf(int ancho, int alto) {
        return new RequestOptions(ancho, alto);
    }

    public int getOverrideWidth() {
        return ancho;
    }

    public int getOverrideHeight() {
        return alto;
    }
}
