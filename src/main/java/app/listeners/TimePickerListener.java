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
        activity.hour = hourOfDay;
        activity.minute = minute;

        activity.hourText = activity.formatTimeUnit(activity.hour);
        activity.minuteText = activity.formatTimeUnit(activity.minute);
        activity.timeText = activity.hourText + ":" + activity.minuteText;
        activity.timeTextView.setText(activity.timeText);
    }
}
