/*
 * Appends "CH_" and the local time as HH:mm:ss, e.g. "\nCH_09:15:00", to the .json file named by
 * nombreArchivo in the JVM temp directory each time its broadcast is received, keeping earlier
 * lines because the stream opens in append mode.
 */
package com.garrofen.combizona.oroverde.Recibidores;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receptor que agrega al archivo temporal la hora en que se recibe el evento
 */
public class Cambio_Hora extends BroadcastReceiver {

    public DateFormat formatoHora = new SimpleDateFormat("HH:mm:ss");
    public String horaFormateada;
    public String nombreArchivo;

    public Cambio_Hora(String arch_temp) {
        nombreArchivo=arch_temp;
    }

    public Cambio_Hora() {} //constructor por defecto

    @Override
    public void onReceive(Context context, Intent intent) {

        horaFormateada = formatoHora.format(new Date());
        String datos =  horaFormateada;

        FileOutputStream fos;

        File file = new File(System.getProperty("java.io.tmpdir") + "/" + nombreArchivo +".json"); //Ruta

        try {
            fos = new FileOutputStream(file,true);

            OutputStreamWriter fout = new OutputStreamWriter(fos);
            // The leading newline puts each record on its own line and leaves a blank first line
            // in a new file.
            fout.append("\nCH_"+datos);
            fout.close();
            fos.close();

        } catch (IOException e) {
            // A write failure only prints the stack trace, so that event's record is missing.
            e.printStackTrace();
        }


    }

}
