/*
 * Route screen of a driver. onCreate binds the form, the eight-row route table and the counters,
 * fills the spinners (units come from the Firestore "unidades" collection), preselects values
 * passed in the intent and hands taps to listener classes that receive this activity. Route state
 * lives in the public fields and in one shared preferences editor. loadSchedule only puts stop
 * times and the schedule id into that editor, and SaveRecordTask commits it before starting
 * ServicioUbicacion, which reads those keys when it is created. While the service runs, receptor
 * copies its "recorrido" broadcasts into the table. UploadRouteTask copies a finished route to
 * "rutas", and FinishRouteTask resets the screen.
 */
package com.garrofen.combizona.oroverde.Actividades;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrofen.combizona.oroverde.R;
import com.garrofen.combizona.oroverde.Recibidores.Modo_Avion;
import com.garrofen.combizona.oroverde.Servicio.ServicioUbicacion;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listeners.CancelDialogListener;
import app.listeners.ConfirmDialogListener;
import app.listeners.DismissProgressRunnable;
import app.listeners.DrawerOpenClickListener;
import app.listeners.OriginClickListener;
import app.listeners.ResetUiRunnable;
import app.listeners.RouteActionClickListener;
import app.listeners.RouteClickListener;
import app.listeners.RouteExporter;
import app.listeners.RoutesLoadCompleteListener;
import app.listeners.SignOutRunnable;
import app.listeners.SpinnerTriggerClickListener;
import app.listeners.StartRouteClickListener;
import app.listeners.StopRouteClick;
import app.listeners.Suma4Updater;
import app.listeners.TimePickerListener;
import app.listeners.TotalCountUpdater;
import app.noticias.adapter.NoticiasAdapter;

/**
 * Pantalla del recorrido: el formulario (unidad, origen, destino, hora), la tabla de la ruta que
 * llena ServicioUbicacion, el conteo, los avisos y el menu lateral.
 */
public class Usuario_Recorrido extends Activity {

    public SharedPreferences prefs;
    /**
     * One editor serves the whole screen, so each put made through it, here or in loadSchedule,
     * waits for a commit such as the one in SaveRecordTask.
     */
    public SharedPreferences.Editor editor;
    public FirebaseFirestore db = FirebaseFirestore.getInstance();
    public FirebaseStorage storage = FirebaseStorage.getInstance();
    public StorageReference storageRef, imageReference;
    public LocationManager locationManager;
    /**
     * This listener ignores every location; stopLocationUpdates removes it from locationManager.
     */
    public LocationListener locationListener = ubicacion -> { };
    public DrawerLayout drawerLayout;
    public Spinner unitSpinner, originSpinner, destinationSpinner;
    public Button unitButton, originButton, destinationButton, btnHora;
    public TextView unitLabel, originLabel, destinationLabel, prepareRouteText, tvCancelar, destinationStopText,
            dateText, dayMonthText, dayText, monthText, tvUnidadSiguiendo, tvTiempoUnidadSiguiendo,
            tvConteoUno, tvConteoDos, tvConteo;
    public TextView tvPunto1Col1, tvPunto1Col2, tvPunto1Col3, tvPunto1Col4, tvPunto2Col1, tvPunto2Col2, tvPunto2Col3, tvPunto2Col4,
            tvPunto3Col1, tvPunto3Col2, tvPunto3Col3, tvPunto3Col4, tvPunto4Col1, tvPunto4Col2, tvPunto4Col3, tvPunto4Col4,
            tvPunto5Col1, tvPunto5Col2, tvPunto5Col3, tvPunto5Col4, tvPunto6Col1, tvPunto6Col2, tvPunto6Col3, tvPunto6Col4,
            tvPunto7Col1, tvPunto7Col2, tvPunto7Col3, tvPunto7Col4, tvPunto8Col1, tvPunto8Col2, tvPunto8Col3, tvPunto8Col4;
    public ProgressBar progressView, progresoCancelar, progresoConteo;
    public CardView startRouteCard, btnCancelar, btnConteo;
    /**
     * startTime starts as "00:00" so loadSchedule can parse it before a time is chosen. llaveTR
     * holds the id of the record document once SaveRecordTask runs.
     */
    public String origin = "", destination = "", date = "", startTime = "00:00", selectedUnit = "", llaveTR = "",
            driver, unitActive, anio, detalleRuta, horaDetener, idDocumento, hourText, minuteText;
    public int pickerHour, pickerMinutos, savedRecords, currentStop, vueltas, conteoUno, conteoDos;
    public boolean normalStart, primeraVez, preparingRoute, connected;
    /**
     * Month names are indexed by month number minus one.
     */
    public String[] meses = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto",
            "Septiembre", "Octubre", "Noviembre", "Diciembre"};
    // Horarios (res/values/horarios.xml) de cada origen y destino
    public int trinToSoleSchedule = R.array.trinToSoleSchedule, trinToOtherSchedule = R.array.trinToOtherSchedule,
            enciToSoleSchedule = R.array.enciToSoleSchedule, enciToOtherSchedule = R.array.enciToOtherSchedule,
            soleToTrinSchedule = R.array.soleToTrinSchedule, otherToTrinSchedule = R.array.otherToTrinSchedule,
            soleToOtherSchedule = R.array.soleToOtherSchedule, otherToOtherSchedule = R.array.otherToOtherSchedule;
    /**
     * Stop names of the loaded schedule; loadSchedule clears and refills the list.
     */
    public List<String> scheduleList = new ArrayList<>();
    public Intent intentServicio;
    public ServiceChecker serviceChecker = new ServiceChecker();
    /**
     * Both handlers post to the main thread. updateHandler carries the per-minute date refresh,
     * and handler carries the delayed sign-out, the count timeout and the progress dismissal.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()), handler = new Handler(Looper.getMainLooper());
    /**
     * Timeout posted by performRouteAction, kept in a field so handler.removeCallbacks can cancel
     * it.
     */
    public Runnable pendingRunnable;
    // Actualiza las fechas cada minuto
    public Runnable updateRunnable = new Runnable() {
        public void run() {
            Calendar hoy = Calendar.getInstance();
            // Calendar.MONTH counts from zero, hence the + 1 and the meses[mes - 1] lookup. In
            // March, MONTH is 2, mes is 3 and the name is meses[2], "Marzo".
            int dia = hoy.get(Calendar.DAY_OF_MONTH), mes = hoy.get(Calendar.MONTH) + 1;
            dateText.setText(new SimpleDateFormat("dd/MM/yyyy").format(hoy.getTime()));
            dayMonthText.setText(dia + " de " + meses[mes - 1]);
            dayText.setText("" + dia);
            monthText.setText("" + mes);
            // The runnable reposts itself, so after the first call the fields refresh every 60000
            // ms until detenerRecorrido removes it.
            updateHandler.postDelayed(this, 60000);
        }
    };

    // Recibe de ServicioUbicacion la llegada a cada punto y la unidad que va adelante
    public BroadcastReceiver receptor = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String punto = intent.getStringExtra("PUNTO");
            if (punto != null) {
                // "Punto_Destino" is row 8. Any other value must be "Punto_" followed by a number,
                // and the text after the sixth character gives the row, so "Punto_3" gives 3. Any
                // other format throws NumberFormatException.
                int fila = punto.equals("Punto_Destino") ? 8 : Integer.parseInt(punto.substring(6));
                // Columns 1 and 2 hold the stop name and scheduled time from loadSchedule, and the
                // broadcast fills columns 3 and 4 from HORA and DIF_HORA.
                celda(fila, 3).setText(intent.getStringExtra("HORA"));
                celda(fila, 4).setText(intent.getStringExtra("DIF_HORA"));
                // En el destino la ruta termina: la tarjeta pasa a limpiarla
                if (fila == 8) { tvCancelar.setText("Limpiar"); }
            }
            // The unit-ahead fields change only when the broadcast carries DIF_US, so a broadcast
            // with only a stop leaves them as they were.
            if (intent.hasExtra("DIF_US")) {
                tvUnidadSiguiendo.setText(intent.getStringExtra("DIF_US"));
                tvTiempoUnidadSiguiendo.setText(intent.getStringExtra("DIF_TUS"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usuario_recorrido);
        // Same preferences file as the login screen and the location service.
        prefs = getSharedPreferences("MiArchivoPrefs", MODE_PRIVATE);
        editor = prefs.edit();
        driver = prefs.getString("nombre", "");
        primeraVez = prefs.getBoolean("primeraVez", false);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        intentServicio = new Intent(this, ServicioUbicacion.class);
        storageRef = storage.getReference("/");

        drawerLayout = findViewById(R.id.drawerLayout);
        unitSpinner = findViewById(R.id.unitSpinner); originSpinner = findViewById(R.id.originSpinner);
        destinationSpinner = findViewById(R.id.destinationSpinner);
        unitButton = findViewById(R.id.unitButton); originButton = findViewById(R.id.originButton);
        destinationButton = findViewById(R.id.destinationButton); btnHora = findViewById(R.id.btnHora);
        unitLabel = findViewById(R.id.unitLabel); originLabel = findViewById(R.id.originLabel);
        destinationLabel = findViewById(R.id.destinationLabel);
        startRouteCard = findViewById(R.id.startRouteCard); prepareRouteText = findViewById(R.id.tvPrepararRuta);
        progressView = findViewById(R.id.progressView);
        btnCancelar = findViewById(R.id.btnCancelar); tvCancelar = findViewById(R.id.tvCancelar);
        progresoCancelar = findViewById(R.id.progresoCancelar);
        btnConteo = findViewById(R.id.btnConteo); tvConteo = findViewById(R.id.tvConteo);
        progresoConteo = findViewById(R.id.progresoConteo);
        tvConteoUno = findViewById(R.id.tvConteoUno); tvConteoDos = findViewById(R.id.tvConteoDos);
        destinationStopText = findViewById(R.id.tvParadaDestino);
        dateText = findViewById(R.id.tvFecha); dayMonthText = findViewById(R.id.tvDiaMes);
        dayText = findViewById(R.id.tvDia); monthText = findViewById(R.id.tvMes);
        tvUnidadSiguiendo = findViewById(R.id.tvUnidadSiguiendo);
        tvTiempoUnidadSiguiendo = findViewById(R.id.tvTiempoUnidadSiguiendo);
        // celda finds each cell by its resource name, not by a compile-time id.
        tvPunto1Col1 = celda(1, 1); tvPunto1Col2 = celda(1, 2); tvPunto1Col3 = celda(1, 3); tvPunto1Col4 = celda(1, 4);
        tvPunto2Col1 = celda(2, 1); tvPunto2Col2 = celda(2, 2); tvPunto2Col3 = celda(2, 3); tvPunto2Col4 = celda(2, 4);
        tvPunto3Col1 = celda(3, 1); tvPunto3Col2 = celda(3, 2); tvPunto3Col3 = celda(3, 3); tvPunto3Col4 = celda(3, 4);
        tvPunto4Col1 = celda(4, 1); tvPunto4Col2 = celda(4, 2); tvPunto4Col3 = celda(4, 3); tvPunto4Col4 = celda(4, 4);
        tvPunto5Col1 = celda(5, 1); tvPunto5Col2 = celda(5, 2); tvPunto5Col3 = celda(5, 3); tvPunto5Col4 = celda(5, 4);
        tvPunto6Col1 = celda(6, 1); tvPunto6Col2 = celda(6, 2); tvPunto6Col3 = celda(6, 3); tvPunto6Col4 = celda(6, 4);
        tvPunto7Col1 = celda(7, 1); tvPunto7Col2 = celda(7, 2); tvPunto7Col3 = celda(7, 3); tvPunto7Col4 = celda(7, 4);
        tvPunto8Col1 = celda(8, 1); tvPunto8Col2 = celda(8, 2); tvPunto8Col3 = celda(8, 3); tvPunto8Col4 = celda(8, 4);

        // These are placeholder adapters, and each list has a heading entry at position 0. The
        // unit list is replaced when the Firestore read completes.
        unitSpinner.setAdapter(lista("UNIDAD"));
        originSpinner.setAdapter(lista("ORIGEN", "SATE", "TRIN", "ENCI", "SOLE"));
        destinationSpinner.setAdapter(lista("DESTINO", "SATE", "TRIN", "ENCI", "SOLE"));
        // Builds the unit list from the heading plus each document id in "unidades", then selects
        // the unit from the intent. Selection waits for this callback because the value must be in
        // the adapter first.
        db.collection("unidades").get().addOnCompleteListener(tarea -> {
            List<String> unidades = new ArrayList<>();
            unidades.add("UNIDAD");
            for (QueryDocumentSnapshot unidad : tarea.getResult()) { unidades.add(unidad.getId()); }
            unitSpinner.setAdapter(lista(unidades.toArray(new String[0])));
            elegir(unitSpinner, getIntent().getStringExtra("unidad"));
        });
        // Valores de la notificacion (FirebaseNotificacionesService)
        elegir(originSpinner, getIntent().getStringExtra("origen"));
        elegir(destinationSpinner, getIntent().getStringExtra("destino"));
        // A time from the intent goes through the same TimePickerListener as a picked time, with
        // no picker view. "minutos" must also be present, and both values must parse as integers.
        if (getIntent().getStringExtra("hora") != null) {
            new TimePickerListener(this).onTimeSet(null, Integer.parseInt(getIntent().getStringExtra("hora")),
                    Integer.parseInt(getIntent().getStringExtra("minutos")));
        }

        findViewById(R.id.btnMenu).setOnClickListener(new DrawerOpenClickListener(this));
        // The drawer closes first, and the sign-out runs 250 ms later on handler.
        findViewById(R.id.tvCerrarSesion).setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            handler.postDelayed(new SignOutRunnable(this), 250);
        });
        unitButton.setOnClickListener(new SpinnerTriggerClickListener(this));
        originButton.setOnClickListener(new OriginClickListener(this));
        destinationButton.setOnClickListener(new RouteClickListener(this));
        btnHora.setOnClickListener(v -> {
            // The picker opens on the last chosen hour and minutes, in 24-hour form.
            TimePickerDialog reloj = new TimePickerDialog(this, R.style.DialogoReloj, new TimePickerListener(this),
                    pickerHour, pickerMinutos, true);
            // ResetUiRunnable deja la tarjeta deshabilitada hasta que se elige la hora
            reloj.setOnDismissListener(d -> startRouteCard.setEnabled(true));
            reloj.show();
        });
        startRouteCard.setOnClickListener(new StartRouteClickListener(this));
        btnCancelar.setOnClickListener(new StopRouteClick(this));
        btnConteo.setOnClickListener(new RouteActionClickListener(this));
        // Runs once now to fill the dates; after that it reposts itself.
        updateRunnable.run();

        RecyclerView avisos = findViewById(R.id.rvAvisos);
        avisos.setLayoutManager(new LinearLayoutManager(this));
        // The notices query result goes to RoutesLoadCompleteListener along with an empty list, a
        // one-slot NoticiasAdapter array and the RecyclerView.
        db.collection("Avisos").get().addOnCompleteListener(new RoutesLoadCompleteListener(this, new ArrayList<>(), new NoticiasAdapter[1], avisos));
    }

    public ArrayAdapter<String> lista(String... elementos) {
        // The ArrayAdapter wraps the given array, so the list keeps that fixed size. For that
        // reason the units are shown by swapping in a new adapter rather than adding to this one.
        return new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, elementos);
    }

    @SuppressWarnings("unchecked")
    public static void elegir(Spinner spinner, String valor) {
        // A null value leaves the selection as it is. A value not in the adapter gives position
        // -1, which Math.max turns into 0, the heading entry. The spinner's adapter must be an
        // ArrayAdapter of strings.
        if (valor != null) { spinner.setSelection(Math.max(0, ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(valor))); }
    }

    // Celda de la tabla de la ruta: fila 1..8 (8 = destino), columna 1..4
    public TextView celda(int fila, int columna) {
        // Builds the view name from row and column, so row 3, column 2 looks up "tvPunto3Col2".
        return findViewById(getResources().getIdentifier("tvPunto" + fila + "Col" + columna, "id", getPackageName()));
    }

    public String formatTimeUnit(int valor) {
        // Pads hours and minutes to two digits: 7 gives "07" and 12 stays "12".
        return (valor < 10 ? "0" : "") + valor;
    }

    public void showMessage(String texto, String tipo, int duracion) {
        // Shows a toast, so duracion must be a Toast length constant.
        Toast.makeText(this, texto, duracion).show();
    }

    public void stopLocationUpdates() {
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Stops the location listener and the per-minute date refresh.
     */
    public void detenerRecorrido() {
        stopLocationUpdates();
        updateHandler.removeCallbacks(updateRunnable);
    }

    public static void handleRouteButton(Usuario_Recorrido recorrido) {
        // Opens the destination spinner's list as a tap would.
        recorrido.destinationSpinner.performClick();
    }

    /**
     * Llena la tabla con cada parada del horario y su hora programada (hora inicial + minutos) y
     * guarda esas horas ("Punto_1".."Punto_7", "Punto_Destino") y el horario para el servicio.
     */
    public static void loadSchedule(Usuario_Recorrido recorrido, List<String> lista, int horario) {
        // Each entry is "Name|minutes|...", with minutes counted from the start time.
        String[] paradas = recorrido.getResources().getStringArray(horario);
        String[] inicio = recorrido.startTime.split(":");
        // Departure in minutes of the day: "22:30" gives 1350.
        int salida = Integer.parseInt(inicio[0]) * 60 + Integer.parseInt(inicio[1]);
        lista.clear();
        for (int i = 0; i < paradas.length; i++) {
            String[] parada = paradas[i].split("\\|");
            int minutos = salida + Integer.parseInt(parada[1]);
            // Wraps past midnight. A stop 45 minutes after 22:30 is at minute 1395, which is
            // 23:15. A stop 120 minutes after is at minute 1470, and 24 % 24 = 0 gives 00:30.
            String hora = recorrido.formatTimeUnit(minutos / 60 % 24) + ":" + recorrido.formatTimeUnit(minutos % 60);
            lista.add(parada[0]);
            recorrido.celda(i + 1, 1).setText(parada[0]);
            recorrido.celda(i + 1, 2).setText(hora);
            // Indexes 0 to 6 write "Punto_1" to "Punto_7", and index 7 writes "Punto_Destino",
            // matching row 8 of the table. These puts, like the schedule id below, stay pending in
            // the shared editor.
            recorrido.editor.putString(i < 7 ? "Punto_" + (i + 1) : "Punto_Destino", hora);
        }
        // The schedule resource id lets ServicioUbicacion reload the same stop list once the
        // editor is committed.
        recorrido.editor.putInt("horario", horario);
    }

    /** Agrega al archivo de eventos una linea TIPO_hora. */
    public static void registrarEvento(Context contexto, String archivo, String tipo, String hora) {
        // Each event uses a new Modo_Avion instance to write the line to the named file.
        new Modo_Avion().escribirRegistro(archivo, tipo, hora);
    }

    // Tarjeta del conteo: progreso visible, texto oculto, habilitada, recibe toques
    public static void updateControls(Usuario_Recorrido recorrido, boolean progreso, boolean ocultarTexto, boolean habilitada, boolean toques) {
        recorrido.progresoConteo.setVisibility(progreso ? View.VISIBLE : View.GONE);
        recorrido.tvConteo.setVisibility(ocultarTexto ? View.GONE : View.VISIBLE);
        recorrido.btnConteo.setEnabled(habilitada);
        recorrido.btnConteo.setClickable(toques);
    }

    /** Pregunta si se registra el conteo de la unidad elegida; sin respuesta en 10 s es un "No". */
    public static void performRouteAction(final Usuario_Recorrido recorrido) {
        // While the question is open, the card shows its spinner, hides its text and takes no
        // taps.
        updateControls(recorrido, true, true, false, false);
        // The selected unit name becomes the document id that ConfirmTask updates in both
        // collections.
        recorrido.idDocumento = recorrido.unitSpinner.getSelectedItem().toString();
        final AlertDialog dialogo = new AlertDialog.Builder(recorrido, R.style.DialogoEleccion).setTitle("Conteo")
                .setMessage("¿Registrar el conteo de la unidad " + recorrido.idDocumento + "?").setCancelable(false)
                .setPositiveButton("Si", new ConfirmDialogListener(recorrido))
                .setNegativeButton("No", new CancelDialogListener(recorrido)).show();
        // After 10000 ms this runnable closes the dialog and makes the card usable again. It is
        // kept in pendingRunnable so handler.removeCallbacks can cancel it.
        recorrido.pendingRunnable = () -> {
            dialogo.dismiss();
            updateControls(recorrido, false, false, true, true);
        };
        recorrido.handler.postDelayed(recorrido.pendingRunnable, 10000);
    }

    /** Suma el conteo: "total" + 1 en conteoUno/idDocumento y "Suma4" + 4 en conteoDos/idDocumento, y en pantalla. */
    public class ConfirmTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progreso;

        @Override
        protected void onPreExecute() {
            // The progress dialog shows before the background step, and a delayed runnable from
            // onPostExecute closes it.
            progreso = ProgressDialog.show(Usuario_Recorrido.this, "Conteo", "Registrando...");
        }

        @Override
        protected Void doInBackground(Void... nada) {
            // One-slot array, so both updaters see the same mutable int.
            int[] lecturas = {0};
            CollectionReference uno = db.collection("conteoUno"), dos = db.collection("conteoDos");
            // Both get() calls only start asynchronous reads, so doInBackground returns at once
            // and onPostExecute can run before either Firestore update finishes.
            uno.document(idDocumento).get().addOnCompleteListener(new TotalCountUpdater(Usuario_Recorrido.this, lecturas, uno));
            dos.document(idDocumento).get().addOnCompleteListener(new Suma4Updater(Usuario_Recorrido.this, lecturas, 4, dos));
            return null;
        }

        @Override
        protected void onPostExecute(Void nada) {
            // The counts on screen change locally without waiting for Firestore: 2 and 8 become 3
            // and 12.
            conteoUno++;
            conteoDos += 4;
            tvConteoUno.setText("" + conteoUno);
            tvConteoDos.setText("" + conteoDos);
            // The progress dialog stays up 1000 ms longer before DismissProgressRunnable closes
            // it.
            handler.postDelayed(new DismissProgressRunnable(Usuario_Recorrido.this, progreso), 1000);
            updateControls(Usuario_Recorrido.this, false, false, true, true);
        }
    }

    public class CheckConnectionTask extends AsyncTask<String, Void, Void> {
        /**
         * The constructor argument is ignored.
         */
        public CheckConnectionTask(Object sinUso) { }

        @Override
        protected Void doInBackground(String... nada) {
            // With no active network the info is null, so connected becomes false. The result is
            // set from the background thread, so a reader must wait for the task to finish.
            NetworkInfo red = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            connected = red != null && red.isConnected();
            return null;
        }
    }

    /** Guarda la llave del registro, ocupa la unidad, nombra el archivo de eventos y arranca el servicio. */
    public class SaveRecordTask extends AsyncTask<DocumentReference, Void, Void> {
        public SaveRecordTask(Object sinUso) { }

        @Override
        protected Void doInBackground(DocumentReference... registro) {
            // Runs off the UI thread. savedRecords marks that a record exists, and llaveTR takes
            // the automatic id of the record document passed in.
            savedRecords = 1;
            llaveTR = registro[0].getId();
            Map<String, Object> unidad = new HashMap<>();
            unidad.put("Activo", true);
            unidad.put("Conductor", driver);
            unidad.put("ID_Vuelta", llaveTR);
            // The merge keeps the unit document's other fields and sets only the active flag, the
            // driver and this record's key.
            db.collection("unidades").document(selectedUnit).set(unidad, SetOptions.merge());
            // The event file name is the unit plus the record key, so "U7" and "k9" give "U7_k9".
            String nombreArchivo = selectedUnit + "_" + llaveTR;
            editor.putString("llave_TR", llaveTR);
            editor.putString("nombreArchivo", nombreArchivo);
            editor.putBoolean("servicio_activo", true);
            // commit writes synchronously. These keys, and the stop times and schedule id still
            // pending from loadSchedule, are stored before onPostExecute starts the service, whose
            // onCreate reads them.
            editor.commit();
            // The first event in the file is "BI" with seconds, unlike the service's HH:mm events.
            registrarEvento(Usuario_Recorrido.this, nombreArchivo, "BI",
                    new SimpleDateFormat("HH:mm:ss").format(new Date()));
            return null;
        }

        @Override
        protected void onPostExecute(Void nada) {
            startService(intentServicio);
            // The receiver is registered after the service starts, and its filter action matches
            // the service's broadcast intent.
            LocalBroadcastManager.getInstance(Usuario_Recorrido.this).registerReceiver(receptor, new IntentFilter("recorrido"));
            prepareRouteText.setText("En Ruta");
            prepareRouteText.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            btnCancelar.setClickable(true);
            btnCancelar.setEnabled(true);
        }
    }

    /** Copia la ruta terminada en "rutas"; RouteExporter sube el archivo de eventos con el id de la copia. */
    public class UploadRouteTask extends AsyncTask<Void, Void, Void> {
        public final Usuario_Recorrido recorrido = Usuario_Recorrido.this;

        @Override
        protected Void doInBackground(Void... nada) {
            // Short keys hold the route fields below. add() gives the document an automatic id,
            // and RouteExporter receives the result on success.
            Map<String, Object> ruta = new HashMap<>();
            ruta.put("f", date);
            ruta.put("c", driver);
            ruta.put("u", selectedUnit);
            ruta.put("lo", origin);
            ruta.put("ld", destination);
            ruta.put("hi", startTime);
            ruta.put("hf", horaDetener);
            ruta.put("v", vueltas);
            db.collection("rutas").add(ruta).addOnSuccessListener(new RouteExporter(this));
            return null;
        }
    }

    /** Deja la pantalla lista para otra ruta; al limpiar una ruta terminada se conserva el origen. */
    public class FinishRouteTask extends AsyncTask<Void, Void, Void> {
        public final boolean limpiarRuta;

        public FinishRouteTask(boolean limpiarRuta) {
            this.limpiarRuta = limpiarRuta;
        }

        @Override
        protected Void doInBackground(Void... nada) {
            // Only posts ResetUiRunnable to the UI thread, so the reset itself never runs in the
            // background.
            runOnUiThread(new ResetUiRunnable(Usuario_Recorrido.this, limpiarRuta));
            return null;
        }
    }

    /**
     * Reports whether ServicioUbicacion is among the running services by comparing class names in
     * the service descriptions.
     */
    public static class ServiceChecker {
        @SuppressWarnings("deprecation")
        public boolean isServiceRunning(Context context) {
            ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service the system will report.
            for (ActivityManager.RunningServiceInfo servicio : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (ServicioUbicacion.class.getName().equals(servicio.service.getClassName())) { return true; }
            }
            return false;
        }
    }
}
