package com.bumptech.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for Glide's RequestBuilder: t is the model (a file path), u tells it is set; into()
 * decodes the file, no larger than the override size, into the ImageView.
 */
public class RequestBuilder<T> {
    public Object t;
    public boolean u;
    private int ancho;
    private int alto;

    public RequestBuilder(Glide glide, RequestManager manager, Class<T> clase, Context context) {
    }

    public RequestBuilder<T> apply(RequestOptions opciones) {
        if (opciones.ancho > 0) {
            ancho = opciones.ancho;
            alto = opciones.alto;
        }
        return this;
    }

    public void into(ImageView vista) {
        if (!u) return;
        BitmapFactory.Options opciones = new BitmapFactory.Options();
        opciones.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(String.valueOf(t), opciones);
        int muestra = 1;
        while (ancho > 0 && (opciones.outWidth / muestra > ancho || opciones.outHeight / muestra > alto)) muestra *= 2;
        opciones = new BitmapFactory.Options();
        opciones.inSampleSize = muestra;
        vista.setImageBitmap(BitmapFactory.decodeFile(String.valueOf(t), opciones));
    }
}
