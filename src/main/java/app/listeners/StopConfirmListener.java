/*
 * Handles the Si button of the dialog built by StopRouteClick. It stops the tracking service and
 * unregisters its receiver, records a BC event at horaDetener, and marks the service inactive in
 * prefs. It also clears the selected unit's Firestore entry. When the prepare label reads anything
 * other than "Iniciar Ruta", it counts a lap and schedules the upload and then the finish task;
 * otherwise it runs FinishRouteTask(false) at once.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;

public class StopConfirmListener implements DialogInterface.OnClickListener {
    public final StopRouteClick stopRoute;
    public final String fileName;
    /**
     * True when the dialog offered Limpiar rather than Cancelar. It reaches FinishRouteTask only
     * through the delayed path.
     */
    public final boolean clearRoute;

    public StopConfirmListener(StopRouteClick stopRoute, String fileName, boolean clearRoute) {
        this.stopRoute = stopRoute;
        this.fileName = fileName;
        this.clearRoute = clearRoute;
    }

    @Override
    public void onClick(DialogInterface arg0, int whichButton) {
        stopRoute.recorrido.stopService(stopRoute.recorrido.intentServicio);
        LocalBroadcastManager.getInstance(stopRoute.recorrido).unregisterReceiver(stopRoute.recorrido.receptor);
        stopRoute.recorrido.detenerRecorrido();
        Usuario_Recorrido.registrarEvento(stopRoute.recorrido, fileName, "BC", stopRoute.recorrido.horaDetener);
        stopRoute.recorrido.editor.putString("boton_detener", stopRoute.recorrido.horaDetener);
        stopRoute.recorrido.editor.putBoolean("servicio_activo", false);
        stopRoute.recorrido.editor.commit();
        // Only a non-empty unit is updated. The merge keeps the unit's other fields while Activo,
        // Conductor and ID_Vuelta are cleared.
        if (!stopRoute.recorrido.selectedUnit.equals("")) {
            Map<String, Object> DataUnidadModeloMap = new HashMap<>();
            DataUnidadModeloMap.put("Activo", false);
            DataUnidadModeloMap.put("Conductor", "");
            DataUnidadModeloMap.put("ID_Vuelta", "");
            stopRoute.recorrido.db.collection("unidades").document(stopRoute.recorrido.selectedUnit).set(DataUnidadModeloMap, SetOptions.merge());
        }
        if (!stopRoute.recorrido.prepareRouteText.getText().toString().equals("Iniciar Ruta")) {
            stopRoute.recorrido.vueltas++;
            // The delays start the upload one second after the click and the finish task a second
            // later. They order only the starts, not when each task completes.
            new Handler().postDelayed(new DelayedTaskRunnable(this), 1000);
            new Handler().postDelayed(new DelayedStopTaskRunnable(this), 2000);
        } else {
            stopRoute.recorrido.new FinishRouteTask(false).execute();
        }
    }
}
