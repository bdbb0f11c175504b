/*
 * Stores the time picked in a time dialog on the activity and shows it as "hour:minute" on the
 * time button.
 */
package app.listeners;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

public class TimePickerListener implements TimePickerDialog.OnTimeSetListener {

    public final Usuario_Recorrido activity;

    public TimePickerListener(Usuario_Recorrido activity){
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.pickerHour = hourOfDay;
        activity.pickerMinutos = minute;

        // Each part goes through formatTimeUnit before the two are joined with a colon into
        // startTime. The button text and startTime always hold the same string.
        activity.hourText = activity.formatTimeUnit(activity.pickerHour);
        activity.minuteText = activity.formatTimeUnit(activity.pickerMinutos);
        activity.startTime = activity.hourText + ":" + activity.minuteText;
        activity.btnHora.setText(activity.startTime);
    }
}
