/*
 * Handles taps on the route card of Usuario_Recorrido in two stages, chosen by the card label's
 * current text. Before either stage it checks location permissions and the GPS provider; if either
 * is missing it asks for it and the tap ends. With "Preparar Ruta" and a complete form, it looks
 * the unit up in the Firestore "unidades" collection. If the unit is free, it loads a schedule,
 * saves the form through the activity's editor, locks the form and relabels the card "Iniciar
 * Ruta". With "Iniciar Ruta" it starts a connection check, waits three seconds, then adds a route
 * record to "registros_TR" and hands it to SaveRecordTask.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.garrofen.combizona.oroverde.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Keeps no state of its own; every read and write goes through the public fields and methods of
 * the activity it was given.
 */
public class StartRouteClickListener implements View.OnClickListener {

    public final Usuario_Recorrido activity;
    /**
     * The activity must already have its views, Firestore handle, editor, prefs and handlers set
     * up, since onClick uses them directly.
     */
    public StartRouteClickListener(Usuario_Recorrido activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // From Android 10 on, both background and fine location are required to continue; below
        // that, either coarse or fine location is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //tareas a realizar para android 10 en adelante
            final boolean finaConcedida = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // Missing either of the two permissions sends the tap down the request path;
            // continuing needs both granted.
            if ((ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) || !finaConcedida) {
                // The request is posted 1 second later and the tap ends here, so the driver has to
                // tap again after granting. Background location is asked for alone, once fine
                // location is granted, because Android 11 ignores a request for both. Request code
                // 10 identifies this request in the result callback.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        activity.requestPermissions(finaConcedida
                                        ? new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}
                                        : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET},
                                10);
                    }
                }, 1000);
                return;
            }
        } else {
            //tareas a realizar para android 10 atras
            if ((ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                // Below Android 10 the request fires only when neither coarse nor fine location is
                // granted, with the same 1 second delay and request code 10 as above.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        activity.requestPermissions(new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.INTERNET},
                                10);
                    }
                }, 1000);
                // As on newer versions, the tap stops here and has to be repeated once permission
                // is granted.
                return;
            }
        }

        // Only the GPS provider is checked, so a device with network-only location enabled still
        // gets the settings prompt below.
        if (activity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //Si esta habilitado el gps pasa a revisar los campos de la tarjeta
            if (activity.prepareRouteText.getText().toString().equals("Preparar Ruta") && !activity.unitSpinner.getSelectedItem().toString().equals("UNIDAD") && !activity.originSpinner.getSelectedItem().toString().equals("ORIGEN") && !activity.destinationSpinner.getSelectedItem().toString().equals("DESTINO") && activity.pickerHour != 0) {
                // The prepare stage needs the label "Preparar Ruta", every spinner moved off its
                // placeholder text ("UNIDAD", "ORIGEN", "DESTINO") and a nonzero pickerHour, so an
                // hour of 0 counts as not chosen.
                activity.preparingRoute = true;
                activity.prepareRouteText.setVisibility(View.GONE);
                activity.progressView.setVisibility(View.VISIBLE);
                // Before the unit is queried, the pending update runnable, the broadcast receiver,
                // location updates and, if running, the service are all torn down.
                activity.updateHandler.removeCallbacks(activity.updateRunnable);
                // The unit captured here is the Firestore document id queried below and is later
                // written as "u" in the route record.
                activity.selectedUnit = activity.unitSpinner.getSelectedItem().toString();
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(activity.receptor);
                activity.stopLocationUpdates();
                if (activity.serviceChecker.isServiceRunning(activity.getApplicationContext())) {
                    activity.stopService(activity.intentServicio);
                }

                // The start stage's success listener launches SaveRecordTask only while
                // savedRecords is still 0, so it is reset for each new preparation.
                activity.savedRecords = 0;
                // Firestore delivers this callback on the main thread after onClick has returned,
                // so the "Iniciar Ruta" check further down, in this same tap, still sees "Preparar
                // Ruta"; one tap prepares and a later tap starts.
                activity.db.collection("unidades").document(activity.selectedUnit).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            // A false or missing "Activo" means the unit is free; true means it is
                            // already on a route, and the form stays unlocked.
                            boolean unidadActiva = Boolean.TRUE.equals(document.get("Activo", Boolean.class));
                            if (!unidadActiva) {
                                // The new label sends the next tap into the start stage. It is set
                                // before the editor writes below, so "tv_PrepararRuta" is stored
                                // as "Iniciar Ruta".
                                activity.prepareRouteText.setText("Iniciar Ruta");
                                activity.normalStart = false;
                                activity.unitActive = "false";
                                // Origin and destination are taken from the spinners here and
                                // reused by the start stage; they are also saved as "origen" and
                                // "destino".
                                activity.origin = activity.originSpinner.getSelectedItem().toString();
                                activity.destination = activity.destinationSpinner.getSelectedItem().toString();
                                //Salidas Trin
                                if (activity.origin.equals("TRIN")) {
                                    // The schedule is chosen by origin first. A TRIN or ENCI
                                    // origin uses its own pair of lists, split on a SOLE
                                    // destination or any other. Otherwise a TRIN destination
                                    // splits on a SOLE origin, and all remaining pairs do the same
                                    // with the general lists. For example, ENCI to TRIN takes
                                    // enciToOtherSchedule, because the origin test comes first.
                                    if (activity.destination.equals("SOLE")) {
                                        Usuario_Recorrido.loadSchedule(activity, activity.scheduleList, activity.trinToSoleSchedule);
                                    } else {
                                        Usuario_Recorrido.loadSchedule(activity, activity.scheduleList, activity.trinToOtherSchedule);
                                    }
                                }
                                //salidas enci
                                else if (activity.origin.equals("ENCI")) {
                                    if (activity.destination.equals("SOLE")) {
                                        Usuario_Recorrido.loadSchedule(activity, activity.scheduleList, activity.enciToSoleSchedule);
                                    } else {
                                        Usuario_Recorrido.loadSchedule(activity, activity.scheduleList, activity.enciToOtherSchedule);
                                    }
                                }
                                else if (activity.destination.equals("TRIN")) { //si destino es igual a trinchera
                                    if (activity.origin.equals("SOLE")) { //si origen es igual sole
                                        Usuario_Recorrido.loadSchedule(activity, activity.scheduleList, activity.soleToTrinSchedule);
                                    } else {
                                        Usuario_Recorrido.loadSchedule(activity, activity.scheduleList, activity.otherToTrinSchedule);
                                    }
                                } else { //Salidas Sate generales
                                    if (activity.origin.equals("SOLE")) {
                                        Usuario_Recorrido.loadSchedule(activity, activity.scheduleList, activity.soleToOtherSchedule);
                                    } else {
                                        Usuario_Recorrido.loadSchedule(activity, activity.scheduleList, activity.otherToOtherSchedule);
                                    }
                                }
                                // The year comes from the device clock, while day, month and the
                                // combined day-month are copied as shown from the on-screen text
                                // views.
                                int ano = Calendar.getInstance().get(Calendar.YEAR);
                                activity.destinationStopText.setText(activity.destination);
                                activity.date = activity.dateText.getText().toString();

                                String diaMes = activity.dayMonthText.getText().toString();
                                String dia = activity.dayText.getText().toString();
                                String mes = activity.monthText.getText().toString();

                                // Stores the prepared state under fixed keys. The start stage
                                // reads "origen" and "destino" back from prefs when the in-memory
                                // fields are empty. commit() is called once after all puts, so the
                                // whole set is written together.
                                activity.editor.putString("dia-mes", diaMes);
                                activity.editor.putInt("ano", ano);
                                activity.editor.putString("dia", dia);
                                activity.editor.putString("mes", mes);
                                activity.editor.putString("unidad", activity.selectedUnit);
                                activity.editor.putString("paradaDestino", activity.destinationStopText.getText().toString());
                                activity.editor.putString("origen", activity.origin);
                                activity.editor.putString("destino", activity.destination);
                                activity.editor.putBoolean("inicioNormal", activity.normalStart);
                                activity.editor.putString("unidadActiva", activity.unitActive);
                                activity.editor.putBoolean("bool_btnCancelar", true);
                                activity.editor.putString("fecha", activity.date);
                                activity.editor.putString("hora_inicial", activity.startTime);
                                activity.editor.putString("tv_PrepararRuta", activity.prepareRouteText.getText().toString());
                                activity.editor.putInt("picker_Hora", activity.pickerHour);
                                activity.editor.putInt("picker_Minutos", activity.pickerMinutos);
                                activity.editor.commit();

                                // Disables and dims every form control so the prepared unit, route
                                // and hour cannot change. The 0.5 alpha on unitButton is also what
                                // stops SpinnerTriggerClickListener from opening the spinner.
                                activity.originSpinner.setEnabled(false);
                                activity.destinationSpinner.setEnabled(false);
                                activity.unitSpinner.setEnabled(false);
                                activity.btnHora.setEnabled(false);
                                activity.unitButton.setEnabled(false);
                                activity.originButton.setEnabled(false);
                                activity.destinationButton.setEnabled(false);
                                activity.unitSpinner.setAlpha(0.5F);
                                activity.originSpinner.setAlpha(0.5F);
                                activity.destinationSpinner.setAlpha(0.5F);
                                activity.btnHora.setAlpha(0.5F);
                                activity.unitButton.setAlpha(0.5F);
                                activity.originButton.setAlpha(0.5F);
                                activity.destinationButton.setAlpha(0.5F);
                                activity.unitLabel.setAlpha(0.5F);
                                activity.originLabel.setAlpha(0.5F);
                                activity.destinationLabel.setAlpha(0.5F);
                            } else {
                                //---MOSTRAR SI YA SALIO LA UNIDAD---
                                activity.unitActive = "true";
                                activity.showMessage("Unidad en ruta!", "combi", 0);
                            }
                        } else {
                            // A failed query only shows a message; the label is unchanged, so the
                            // next tap repeats the whole preparation.
                            activity.showMessage("No se pudo consultar la unidad", "error", 0);
                        }
                    }
                });

                //--wait 1 sec---//
                Handler handler = new Handler();
                // One second after the query is sent, the label and card are restored and the card
                // re-enabled in the primary color, whether or not Firestore has answered by then.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        activity.prepareRouteText.setVisibility(View.VISIBLE);
                        activity.progressView.setVisibility(View.GONE);
                        activity.startRouteCard.setEnabled(true);
                        activity.startRouteCard.setCardBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                    }
                }, 1000);
            } else if (activity.prepareRouteText.getText().toString().equals("Preparar Ruta")) {
                // An incomplete form in the prepare stage shows a message and clears
                // preparingRoute; the label is set again to the same text, so the stage does not
                // change.
                activity.showMessage("Comprueba los campos", "error", 0);
                activity.prepareRouteText.setText("Preparar Ruta");
                activity.preparingRoute = false;
            }
            // The start stage repeats the form checks from the prepare stage, now requiring the
            // label "Iniciar Ruta".
            if (activity.prepareRouteText.getText().toString().equals("Iniciar Ruta") && !activity.unitSpinner.getSelectedItem().toString().equals("UNIDAD") && !activity.originSpinner.getSelectedItem().toString().equals("ORIGEN") && !activity.destinationSpinner.getSelectedItem().toString().equals("DESTINO") && activity.pickerHour != 0) {
                activity.prepareRouteText.setVisibility(View.GONE);
                activity.progressView.setVisibility(View.VISIBLE);
                // Cancelling and re-tapping are blocked and the card switches to the accent color
                // while the start runs; every failure path below restores them.
                activity.btnCancelar.setClickable(false);
                activity.btnCancelar.setEnabled(false);
                activity.startRouteCard.setClickable(false);
                activity.startRouteCard.setCardBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
                // The task's outcome is not awaited here; the runnable below reads
                // activity.connected three seconds later, whatever value it holds at that moment.
                activity.new CheckConnectionTask(null).execute("null");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // When not connected, the controls are restored silently, with no message,
                        // and the label stays "Iniciar Ruta" so a new tap retries.
                        if (activity.connected) {
                            // A new route starts counting stops from 0.
                            activity.currentStop = 0;
                            String nombreOrigen;
                            String nombreDestino;
                            // When the in-memory origin is empty, the value saved in the prepare
                            // stage is used, with "" as the default if none was stored.
                            if (activity.origin.isEmpty() || activity.origin.equals("")) {
                                activity.origin = activity.prefs.getString("origen", "");
                            }
                            // Maps the stored short code to the display name written to the
                            // record, for example "ENCI" becomes "Encinos"; any other code,
                            // including "", gives an empty name.
                            switch (activity.origin) {
                                case "SATE":
                                    nombreOrigen = "Satélite";
                                    break;
                                case "TRIN":
                                    nombreOrigen = "Trincheras";
                                    break;
                                case "ENCI":
                                    nombreOrigen = "Encinos";
                                    break;
                                case "SOLE":
                                    nombreOrigen = "Soledad";
                                    break;
                                default:
                                    nombreOrigen = "";
                            }
                            // The destination uses the same fallback and mapping as the origin.
                            if (activity.destination.isEmpty() || activity.destination.equals("")) {
                                activity.destination = activity.prefs.getString("destino", "");
                            }
                            switch (activity.destination) {
                                case "SATE":
                                    nombreDestino = "Satélite";
                                    break;
                                case "TRIN":
                                    nombreDestino = "Trincheras";
                                    break;
                                case "ENCI":
                                    nombreDestino = "Encinos";
                                    break;
                                case "SOLE":
                                    nombreDestino = "Soledad";
                                    break;
                                default:
                                    nombreDestino = "";
                            }
                            // Every value in the new record is a string: date, driver, unit,
                            // origin and destination names, and start time, then seven numbered
                            // "p" slots plus "pD" set to "", and seven "d" slots plus "dD" set to
                            // "0".
                            HashMap<String, String> registro1 = new HashMap<>();
                            registro1.put("f", activity.date);
                            registro1.put("c", activity.driver);
                            registro1.put("u", activity.selectedUnit);
                            registro1.put("lo", nombreOrigen);
                            registro1.put("ld", nombreDestino);
                            registro1.put("hi", activity.startTime);
                            registro1.put("p1", "");
                            registro1.put("p2", "");
                            registro1.put("p3", "");
                            registro1.put("p4", "");
                            registro1.put("p5", "");
                            registro1.put("p6", "");
                            registro1.put("p7", "");
                            registro1.put("pD", "");
                            registro1.put("d1", "0");
                            registro1.put("d2", "0");
                            registro1.put("d3", "0");
                            registro1.put("d4", "0");
                            registro1.put("d5", "0");
                            registro1.put("d6", "0");
                            registro1.put("d7", "0");
                            registro1.put("dD", "0");
                            //Crear coleccion
                            activity.db.collection("registros_TR").add(registro1).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                @Override
                                public void onSuccess(DocumentReference documentReference) {
                                    if (activity.savedRecords == 0) {
                                        activity.new SaveRecordTask(null).execute(documentReference);
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // On failure the controls are restored and the label stays
                                    // "Iniciar Ruta", so the same tap can be retried.
                                    activity.startRouteCard.setClickable(true);
                                    activity.btnCancelar.setClickable(true);
                                    activity.btnCancelar.setEnabled(true);
                                    activity.prepareRouteText.setVisibility(View.VISIBLE);
                                    activity.progressView.setVisibility(View.GONE);
                                    activity.showMessage("No se pudo iniciar la ruta", "error", 0);
                                }
                            });
                        } else {
                            activity.prepareRouteText.setVisibility(View.VISIBLE);
                            activity.progressView.setVisibility(View.GONE);
                            activity.btnCancelar.setClickable(true);
                            activity.btnCancelar.setEnabled(true);
                            activity.startRouteCard.setClickable(true);
                        }
                    }
                }, 3000);
            } else if (activity.prepareRouteText.getText().toString().equals("Iniciar Ruta")) {
                // An incomplete form in the start stage shows the same message as in the prepare
                // stage and leaves the label at "Iniciar Ruta".
                activity.showMessage("Comprueba los campos", "error", 0);
                activity.prepareRouteText.setText("Iniciar Ruta");
                activity.preparingRoute = false;
            }
        } else {
            //Si el gps no esta habilitado envia la alerta
            activity.showMessage("Habilite la ubicacion!\n Seleccione modo: \n Alta precisión. ", "gps", Toast.LENGTH_LONG);
            //Abrir Configuracion Ubicacion
            Handler handler = new Handler();
            // The location settings screen opens 2.5 seconds after the long toast starts, so the
            // message is shown first.
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivity(intent);
                }
            }, 2500);
        }
    }

}
