package com.bumptech.glide;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for Glide's RequestBuilder: into() decodes the model (a file path), no larger than the
 * override size, into the ImageView.
 */
public class RequestBuilder<T> {
    private final Object modelo;
    private int ancho;
    private int alto;

    RequestBuilder(Object modelo) {
        this.modelo = modelo;
    }

    public RequestBuilder<T> apply(RequestOptions opciones) {
        if (opciones.getOverrideWidth() > 0) {
            ancho = opciones.getOverrideWidth();
            alto = opciones.getOverrideHeight();
        }
        return this;
    }

    /**
     * Decodes on the calling thread and sets the image before returning, while Glide loads in the
     * background and sets it later.
     */
    public void into(ImageView vista) {
        BitmapFactory.Options opciones = new BitmapFactory.Options();
        opciones.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(String.valueOf(modelo), opciones);
        int muestra = 1;
        while (ancho > 0 && (opciones.outWidth / muestra > ancho || opciones.outHeight / muestra > alto)) muestra *= 2;
        opciones = new BitmapFactory.Options();
        opciones.inSampleSize = muestra;
        vista.setImageBitmap(BitmapFactory.decodeFile(String.valueOf(modelo), opciones));
    }
}
