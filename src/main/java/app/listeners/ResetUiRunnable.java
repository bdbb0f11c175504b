/*
 * Returns the route screen to its idle state. It clears the in-memory route fields, empties the
 * point table and re-enables the selectors, then writes the cleared values to the activity's
 * preferences editor and commits them. Several preference writes read fields reset at the top:
 * origin, destination, anio, date, startTime, the picker values and the prepare-route label. Those
 * resets must therefore stay before the editor block, or stale values would be persisted.
 * keepOrigin lets a caller keep the chosen origin, which is then both shown and saved.
 */
package app.listeners;

import android.view.View;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.garrofen.combizona.oroverde.R;

public class ResetUiRunnable implements Runnable {
    public final Usuario_Recorrido recorrido;
    /**
     * When true, the current origin is left untouched, and that same value is later saved under
     * "origen".
     */
    public final boolean keepOrigin;

    public ResetUiRunnable(Usuario_Recorrido recorrido, boolean keepOrigin) {
        this.recorrido = recorrido;
        this.keepOrigin = keepOrigin;
    }

    @Override
    public void run() {
        // Only the origin placeholder depends on keepOrigin; destination and every other field
        // below always reset.
        if (!keepOrigin) { recorrido.origin = "ORIGEN"; }
        recorrido.destination = "DESTINO";
        recorrido.detalleRuta = "";
        recorrido.anio = "";
        recorrido.date = "";
        // The start time and picker go back to 00:00, 0 and 0. These values are saved further down
        // as hora_inicial, picker_Hora and picker_Minutos.
        recorrido.startTime = "00:00";
        recorrido.pickerHour = 0;
        recorrido.pickerMinutos = 0;
        recorrido.conteoDos = 0;
        recorrido.conteoUno = 0;
        recorrido.prepareRouteText.setText("Preparar Ruta");
        // The start card is left clickable but disabled, so it cannot start a route from this
        // state.
        recorrido.startRouteCard.setClickable(true);
        recorrido.tvCancelar.setText("Cancelar");
        recorrido.startRouteCard.setEnabled(false);
        recorrido.btnHora.setText("Hora");
        recorrido.btnHora.setEnabled(true);
        recorrido.btnCancelar.setBackgroundColor(recorrido.getResources().getColor(R.color.colorPrimary));
        recorrido.startRouteCard.setBackgroundColor(recorrido.getResources().getColor(R.color.colorAccent));
        // Selection 0 puts the unit spinner back on its first entry.
        recorrido.unitSpinner.setSelection(0);
        // Clears the route-point table, eight rows (Punto1 to Punto8) by four columns (Col1 to
        // Col4).
        recorrido.tvPunto1Col1.setText("");
        recorrido.tvPunto2Col1.setText("");
        recorrido.tvPunto3Col1.setText("");
        recorrido.tvPunto4Col1.setText("");
        recorrido.tvPunto5Col1.setText("");
        recorrido.tvPunto6Col1.setText("");
        recorrido.tvPunto7Col1.setText("");
        recorrido.tvPunto8Col1.setText("");
        recorrido.tvPunto1Col2.setText("");
        recorrido.tvPunto1Col3.setText("");
        recorrido.tvPunto2Col2.setText("");
        recorrido.tvPunto2Col3.setText("");
        recorrido.tvPunto3Col2.setText("");
        recorrido.tvPunto3Col3.setText("");
        recorrido.tvPunto4Col2.setText("");
        recorrido.tvPunto4Col3.setText("");
        recorrido.tvPunto5Col2.setText("");
        recorrido.tvPunto5Col3.setText("");
        recorrido.tvPunto6Col2.setText("");
        recorrido.tvPunto6Col3.setText("");
        recorrido.tvPunto7Col2.setText("");
        recorrido.tvPunto7Col3.setText("");
        recorrido.tvPunto8Col2.setText("");
        recorrido.tvPunto8Col3.setText("");
        recorrido.tvPunto1Col4.setText("");
        recorrido.tvPunto2Col4.setText("");
        recorrido.tvPunto3Col4.setText("");
        recorrido.tvPunto4Col4.setText("");
        recorrido.tvPunto5Col4.setText("");
        recorrido.tvPunto6Col4.setText("");
        recorrido.tvPunto7Col4.setText("");
        recorrido.tvPunto8Col4.setText("");
        // Re-enables the origin, destination and unit selectors and their buttons. Then restores
        // full opacity on them, their labels and the hour button.
        recorrido.originSpinner.setEnabled(true);
        recorrido.destinationSpinner.setEnabled(true);
        recorrido.unitSpinner.setEnabled(true);
        recorrido.unitButton.setEnabled(true);
        recorrido.originButton.setEnabled(true);
        recorrido.destinationButton.setEnabled(true);
        recorrido.originSpinner.setAlpha(1.0f);
        recorrido.destinationSpinner.setAlpha(1.0f);
        recorrido.unitSpinner.setAlpha(1.0f);
        recorrido.btnHora.setAlpha(1.0f);
        recorrido.unitButton.setAlpha(1.0f);
        recorrido.originButton.setAlpha(1.0f);
        recorrido.destinationButton.setAlpha(1.0f);
        recorrido.unitLabel.setAlpha(1.0f);
        recorrido.originLabel.setAlpha(1.0f);
        recorrido.destinationLabel.setAlpha(1.0f);
        // The visible counters mirror conteoUno and conteoDos, both zeroed above.
        recorrido.tvConteoUno.setText("0");
        recorrido.tvConteoDos.setText("0");

        // Persists the reset state, starting by clearing the route file name and the cancel-button
        // text and flag.
        recorrido.editor.putString("nombreArchivo", "");
        recorrido.editor.putString("btn_Cancelar", "Cancelar");
        recorrido.editor.putBoolean("bool_btnCancelar", false);
        // Point slots Punto_1 to Punto_11, pCG, pS and Punto_Destino are emptied, while their _Dif
        // counterparts are set to "0" rather than left empty.
        recorrido.editor.putString("Punto_1", "");
        recorrido.editor.putString("Punto_2", "");
        recorrido.editor.putString("Punto_3", "");
        recorrido.editor.putString("Punto_4", "");
        recorrido.editor.putString("Punto_5", "");
        recorrido.editor.putString("Punto_6", "");
        recorrido.editor.putString("Punto_7", "");
        recorrido.editor.putString("Punto_8", "");
        recorrido.editor.putString("Punto_9", "");
        recorrido.editor.putString("Punto_10", "");
        recorrido.editor.putString("Punto_11", "");
        recorrido.editor.putString("pCG", "");
        recorrido.editor.putString("pS", "");
        recorrido.editor.putString("Punto_Destino", "");
        recorrido.editor.putString("Punto_1_Dif", "0");
        recorrido.editor.putString("Punto_2_Dif", "0");
        recorrido.editor.putString("Punto_3_Dif", "0");
        recorrido.editor.putString("Punto_4_Dif", "0");
        recorrido.editor.putString("Punto_5_Dif", "0");
        recorrido.editor.putString("Punto_6_Dif", "0");
        recorrido.editor.putString("Punto_7_Dif", "0");
        recorrido.editor.putString("Punto_8_Dif", "0");
        recorrido.editor.putString("Punto_9_Dif", "0");
        recorrido.editor.putString("Punto_10_Dif", "0");
        recorrido.editor.putString("Punto_11_Dif", "0");
        recorrido.editor.putString("Punto_Destino_Dif", "0");
        // These keys copy the fields rather than literals. With keepOrigin true, "origen" keeps
        // the selected origin, and llave_TR, unidad, inicioNormal and primeraVez keep whatever the
        // activity currently holds.
        recorrido.editor.putString("origen", recorrido.origin);
        recorrido.editor.putString("destino", recorrido.destination);
        recorrido.editor.putString("llave_TR", recorrido.llaveTR);
        recorrido.editor.putString("unidad", recorrido.selectedUnit);
        recorrido.editor.putBoolean("inicioNormal", recorrido.normalStart);
        recorrido.editor.putBoolean("primeraVez", recorrido.primeraVez);
        // Stores the label text set to "Preparar Ruta" above.
        recorrido.editor.putString("tv_PrepararRuta", recorrido.prepareRouteText.getText().toString());
        recorrido.editor.putString("anio", recorrido.anio);
        recorrido.editor.putString("fecha", recorrido.date);
        recorrido.editor.putString("hora_inicial", recorrido.startTime);
        recorrido.editor.putInt("picker_Hora", recorrido.pickerHour);
        recorrido.editor.putInt("picker_Minutos", recorrido.pickerMinutos);
        recorrido.editor.putString("servicio_iniciado", "");
        recorrido.editor.putString("servicio_detenido", "");
        recorrido.editor.putString("tv_UnidadSiguiendo", "0");
        recorrido.editor.putString("tv_TiempoUnidadSiguiendo", "0");
        recorrido.editor.putBoolean("datones", false);
        recorrido.editor.putBoolean("estado_modo_avion", false);
        // commit writes synchronously, so the cleared preferences are saved before the cancel
        // control is restored.
        recorrido.editor.commit();
        // Undoes the busy state that StopRouteClick sets: shows the cancel text, hides its
        // progress indicator and makes the button usable again.
        recorrido.tvCancelar.setVisibility(View.VISIBLE);
        recorrido.progresoCancelar.setVisibility(View.GONE);
        recorrido.btnCancelar.setBackgroundColor(recorrido.getResources().getColor(R.color.colorPrimary));
        recorrido.btnCancelar.setClickable(true);
        recorrido.btnCancelar.setEnabled(true);
    }
}
