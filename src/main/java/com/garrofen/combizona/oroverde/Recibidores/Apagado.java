/*
 * Runs when its broadcast arrives, reads the current battery state and appends one record to a
 * text file named after nombreArchivo with a .json suffix in the JVM temp directory. The record
 * holds the local time, the battery percentage and whether the charger counts as connected,
 * prefixed "Toff_".
 */
package com.garrofen.combizona.oroverde.Recibidores;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receptor que agrega al archivo temporal la hora, el nivel de bateria
 * y si el cargador esta conectado
 */
public class Apagado extends BroadcastReceiver {

    public DateFormat formatoHora = new SimpleDateFormat("HH:mm:ss");
    public String horaFormateada;
    public String nombreArchivo;

    public Apagado(String arch_temp) {
        this.nombreArchivo=arch_temp;
    }

    public Apagado() {} //constructor por defecto

    @Override
    public void onReceive(Context context, Intent intent) {

        // Registering a null receiver does not subscribe to anything; it only returns the last
        // sticky ACTION_BATTERY_CHANGED intent, so the current state is read at once.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING // Estados de la bateria
                || status == BatteryManager.BATTERY_STATUS_FULL);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1); // Nivel de bateria
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1); // Escala de medicion
        // Level is multiplied before the division, so level 45 with scale 100 gives 4500 / 100.0 =
        // 45.0, written as "45.0%".
        float bateria = (float)(level * 100) / (float)scale;

        String cargadorOn;
        if (isCharging) {
            cargadorOn = "si";
        } else {
            cargadorOn = "no";
        }

        // Uses the 24-hour clock of the device's default time zone, e.g. "14:03:09".
        horaFormateada = formatoHora.format(new Date());
        String datos =  horaFormateada +"/" + bateria + "%/"+cargadorOn;

        FileOutputStream fos;

        File file = new File(System.getProperty("java.io.tmpdir") + "/" + nombreArchivo +".json"); //Ruta

        try {
            // Append mode keeps earlier records; the file is created if absent.
            fos = new FileOutputStream(file,true);

            OutputStreamWriter fout = new OutputStreamWriter(fos);
            // The newline goes before each record, so e.g. "\nToff_14:03:09/45.0%/no" is appended
            // and a new file starts with an empty line.
            fout.append("\nToff_"+datos);
            fout.close();
            fos.close();

        } catch (IOException e) {
            // On an I/O failure the record is lost and only the stack trace is printed.
            e.printStackTrace();
        }


    }

}
