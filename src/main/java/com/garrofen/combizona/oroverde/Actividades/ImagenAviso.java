package com.garrofen.combizona.oroverde.Actividades;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.garrofen.combizona.oroverde.R;

import java.io.File;

/**
 * Muestra la imagen de un aviso de guardias: el archivo del extra "img" en la carpeta cache.
 */
public class ImagenAviso extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagen_aviso);
        ImageView imagen = findViewById(R.id.ivAviso);
        imagen.setImageBitmap(BitmapFactory.decodeFile(getCacheDir().getAbsolutePath() + File.separator + getIntent().getStringExtra("img")));
    }
}
