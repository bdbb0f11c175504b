package com.garrofen.combizona.oroverde.Recibidores;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receptor que guarda el estado del modo avion que trae la difusion y lo registra
 * en el archivo temporal
 */
public class Modo_Avion extends BroadcastReceiver {

    public DateFormat formatoHora = new SimpleDateFormat("HH:mm:ss");
    public String horaFormateada;
    public String nombreArchivo;
    public boolean activo;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * Leaves prefs and editor null, so onReceive needs the other constructor.
     */
    public Modo_Avion() {
    }; //constructor por defecto

    public Modo_Avion(Context context,String arch_temp){

        nombreArchivo=arch_temp;
        prefs = context.getSharedPreferences("MiArchivoPrefs", Context.MODE_PRIVATE);
        editor = context
                .getSharedPreferences("MiArchivoPrefs", Context.MODE_PRIVATE)
                .edit();
    }

    /**
     * Appends one line tipo_hora, e.g. MAon_07:30:00, to tmpdir/archivo.json.
     */
    public final void escribirRegistro(String archivo,String tipo,String hora){

        FileOutputStream fos;

        File file = new File(System.getProperty("java.io.tmpdir") + "/" + archivo +".json"); //Ruta

        try {
            fos = new FileOutputStream(file,true);

            OutputStreamWriter fout = new OutputStreamWriter(fos);
            fout.append("\n"+tipo+"_"+hora);
            fout.close();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onReceive(Context context, Intent intent) {


        horaFormateada = formatoHora.format(new Date());

        // "activo" is the state before this event: the opposite of the intent's "state" extra.
        // Without the extra the stored flag is flipped, starting with MAon when the key is absent.
        activo = !intent.getBooleanExtra("state", !prefs
                .getBoolean("mavion_activo", false)); //Lee (activo) si existe en "MiArchivoPrefs" o si no retorna false por defecto.

        if(!activo) {

            escribirRegistro(nombreArchivo, "MAon", horaFormateada);
            editor.putBoolean("mavion_activo", true); ///Primero con putBoolean colocamos la llave y el valor (activo, true);
            // commit writes synchronously, so the next broadcast already reads the flipped value.
            editor.commit(); ///Guarda los cambios
        }else {

            escribirRegistro(nombreArchivo, "MAoff", horaFormateada);
            editor.putBoolean("mavion_activo", false); //Colocamos la llave y el valor
            editor.commit(); //Guarda los cambios
        }
    }
}
