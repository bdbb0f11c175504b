package app.servicio.voz;

import android.speech.tts.TextToSpeech;

import com.garrofen.combizona.oroverde.Servicio.ServicioUbicacion;

import java.util.Locale;

/**
 * Speaks the arrival sentence on the service's vozLlegada engine once it initializes, naming
 * servicio.puntoLlegada. It describes diferenciaMinutos as late, early or on time. Unlike
 * LlegadaTtsFallback, it registers nothing and does nothing when init fails.
 */
public class LlegadaTtsListener implements TextToSpeech.OnInitListener {

    public final ServicioUbicacion servicio;

    public LlegadaTtsListener(ServicioUbicacion servicio) {
        this.servicio = servicio;
    }

    @Override
    public void onInit(int status) {
        if (status!=TextToSpeech.ERROR){
            servicio.vozLlegada.setLanguage(Locale.forLanguageTag("spa"));
            String llegada;
            // There is no try here, so a non-numeric diferenciaMinutos makes onInit throw
            // NumberFormatException.
            if(Integer.parseInt(servicio.diferenciaMinutos)>0){
                llegada="¡Llegaste a "+servicio.puntoLlegada+" con"+servicio.diferenciaMinutos+" minutos de atraso.";
            }else if(Integer.parseInt(servicio.diferenciaMinutos)<0){
                llegada="¡Llegaste a "+servicio.puntoLlegada+" con"+servicio.diferenciaMinutos+" minutos de adelanto.";
            }else{
                llegada="¡Llegaste a "+servicio.puntoLlegada+" en el tiempo acordado.";
            }
            servicio.vozLlegada.speak(llegada,TextToSpeech.QUEUE_FLUSH,null);
        }
    }
}
