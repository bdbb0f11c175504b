/*
 * Receives the Firestore read of one route point. On success with a stored time other than
 * "00:00", it works out the minute gap to the schedule. It announces that gap through a fresh
 * vozUnidad engine and broadcasts the unit and gap on intentRecorrido. In every success case it
 * then cancels the pending runnableTiempo, and five seconds later writes this device's time and
 * unit to the same point and sets that point's flag. On failure it calls consultarPunto again.
 */
package app.servicio.voz;

import android.os.Handler;
import android.speech.tts.TextToSpeech;

import com.garrofen.combizona.oroverde.Servicio.ServicioUbicacion;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

//Listener de la lectura del punto: anuncia a cuántos minutos está la unidad que pasó
//por el punto y, pasados unos segundos, registra la llegada propia.
public class TiempoTaskListener implements OnCompleteListener<DocumentSnapshot> {

    public final ServicioUbicacion servicio;
    public final String horaProgramada;
    public final String unidad;
    public final String ruta;
    public final String punto;
    public final String hora;
    public final int indicePunto;
    public final int indiceTramo;

    public TiempoTaskListener(ServicioUbicacion servicio, String horaProgramada, String unidad, String ruta, String punto, String hora, int indicePunto, int indiceTramo) {
        this.servicio = servicio;
        this.horaProgramada = horaProgramada;
        this.unidad = unidad;
        this.ruta = ruta;
        this.punto = punto;
        this.hora = hora;
        this.indicePunto = indicePunto;
        this.indiceTramo = indiceTramo;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {

        if (task.isSuccessful()){
            DocumentSnapshot documentSnapshot = task.getResult();
            // A point that no unit has passed yet has no document, and counts as "00:00".
            Object tiempoObjeto = documentSnapshot.get("T");
            Object unidadObjeto = documentSnapshot.get("U");
            final String tiempo = tiempoObjeto == null ? "00:00" : tiempoObjeto.toString();
            // String.valueOf turns a missing "U" into the text "null". This local shadows the
            // unidad field, which below is read only as this.unidad.
            final String unidad = String.valueOf(unidadObjeto);
            // Both tests reduce to !tiempo.equals("00:00"), so a point with no document skips the
            // announcement.
            if (tiempo!="00:00"&&tiempo.equals("00:00")==false){
                int horasProgramadas = Integer.parseInt(horaProgramada);
                // horaProgramada supplies the scheduled hours and the unidad field the scheduled
                // minutes, both as decimal text.
                int minutosProgramados = Integer.parseInt(this.unidad);
                // Diferencia en minutos entre la hora programada y la hora "HH:MM" leída
                int tusF;
                // The two checks are the same emptiness test; an empty time gives a gap of 0. A
                // time without ":" throws ArrayIndexOutOfBoundsException at partes[1].
                if (!tiempo.equals("") && !tiempo.isEmpty()) {
                    String[] partes = tiempo.split("[:]");
                    String horasLeidas = partes[0].replace("\"", "");
                    String minutosLeidos = partes[1].replace("\"", "");
                    int difHoras = horasProgramadas - Integer.parseInt(horasLeidas);
                    int difMinutos = minutosProgramados - Integer.parseInt(minutosLeidos);
                    // Each branch equals difHoras*60+difMinutos, the scheduled time minus the read
                    // time in minutes. Example: scheduled 10:05 and read 09:50 gives 60 + (5-50) =
                    // 15. Scheduled 09:50 and read 10:05 gives (50-5) - 60 = -15.
                    tusF = difHoras > 0 ? difHoras * 60 + difMinutos : difHoras < 0 ? difMinutos - Math.abs(difHoras) * 60 : difMinutos;
                } else {
                    tusF = 0;
                }
                final String tusFS=String.valueOf(tusF);
                // A new engine is created on every call, the previous one is shut down, and the
                // message is spoken once it initializes.
                if (servicio.vozUnidad != null) {
                    // Shutting down the previous engine releases it before the field is
                    // overwritten; only one vozUnidad is kept at a time.
                    servicio.vozUnidad.shutdown();
                }
                servicio.vozUnidad = new TextToSpeech(servicio.getApplicationContext(), new TextToSpeech.OnInitListener() {
                    public void onInit(int status) {
                        if(status!=TextToSpeech.ERROR) {
                            servicio.vozUnidad.setLanguage(Locale.forLanguageTag("spa"));
                            String tusS="¡Vas a "+tusFS+" minutos de la unidad "+unidad+"!";
                            servicio.vozUnidad.speak(tusS, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }
                });
                // Quotes are stripped only for the broadcast; the spoken sentence uses unidad as
                // read.
                final String u_us = unidad.replace("\"", "");
                servicio.intentRecorrido.putExtra("DIF_US",u_us);
                servicio.intentRecorrido.putExtra("DIF_TUS",tusFS);
                // DIF_US and DIF_TUS stay on the shared intent, so later broadcasts of
                // intentRecorrido carry them as well.
                servicio.broadcastManager.sendBroadcast(servicio.intentRecorrido);
            }
            // This runs on every successful read, whether or not an announcement was made, and
            // stops any pending runnableTiempo and what-0 messages on handlerTiempo.
            servicio.handlerTiempo.removeCallbacks(servicio.runnableTiempo);
            servicio.handlerTiempo.removeMessages(0);
            // new Handler() binds to the calling thread's looper. The write waits 5000 ms, so the
            // announcement above can start first.
            new Handler().postDelayed(new Runnable(){
                public void run(){
                    // This device's unit number comes from preferences, with "0" when none is
                    // stored.
                    String unidadMia = servicio.preferencias.getString("unidad","0");
                    Map<String, Object> datosPunto = new HashMap<>();
                    datosPunto.put("T", hora);
                    datosPunto.put("U", unidadMia);
                    // SetOptions.merge overwrites only T and U in the point document, so the next
                    // reader of this point sees this unit and time. The write's outcome is not
                    // observed.
                    servicio.db.collection("recorridos").document("r").collection(ruta).document(punto).set(datosPunto, SetOptions.merge());
                    // Only the names Punto_1 through Punto_7 set a flag; any other point is
                    // written without marking one.
                    switch (punto){
                        case "Punto_1":
                            servicio.punto1Registrado = true;
                            break;

                        case "Punto_2":
                            servicio.punto2Registrado = true;
                            break;

                        case "Punto_3":
                            servicio.punto3Registrado = true;
                            break;

                        case "Punto_4":
                            servicio.punto4Registrado = true;
                            break;

                        case "Punto_5":
                            servicio.punto5Registrado = true;
                            break;

                        case "Punto_6":
                            servicio.punto6Registrado = true;
                            break;

                        case "Punto_7":
                            servicio.punto7Registrado = true;
                            break;
                    }
                }}, 5000);
        }else {
            // On a failed read, the service is asked again with the key "CFPunto" plus
            // indicePunto+1 and the segment number indiceTramo+1.
            servicio.consultarPunto(servicio.recorrido, "CFPunto"+(indicePunto+1),""+(indiceTramo+1));
        }
    }
}
