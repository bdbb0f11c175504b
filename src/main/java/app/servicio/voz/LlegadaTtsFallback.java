/*
 * Serves as the init callback of the service's vozLlegada engine. Once the engine reports its
 * status, it builds a Spanish sentence from diferenciaMinutos and the point name at indice and
 * speaks it. It then calls servicio.registrarLlegada with the values stored by the constructor.
 */
package app.servicio.voz;

import android.speech.tts.TextToSpeech;

import com.garrofen.combizona.oroverde.Servicio.ServicioUbicacion;

import java.util.Locale;

//Anuncia por voz la llegada al punto y después registra la llegada, aunque falle
//la síntesis de voz o el motor no se haya podido iniciar.
public class LlegadaTtsFallback implements TextToSpeech.OnInitListener {

    public final ServicioUbicacion servicio;
    public final int indice;
    public final String punto;
    public final String unidad;
    public final String ruta;
    public final String hora;

    public LlegadaTtsFallback(ServicioUbicacion servicio, int indice, String punto, String unidad, String ruta, String hora) {
        this.servicio = servicio;
        this.indice = indice;
        this.punto = punto;
        this.unidad = unidad;
        this.ruta = ruta;
        this.hora = hora;
    }

    @Override
    public void onInit(int status) {
        if (status!=TextToSpeech.ERROR){

            try {

                servicio.vozLlegada.setLanguage(Locale.forLanguageTag("spa"));
                String llegada;
                // diferenciaMinutos is parsed as an int: "5" selects the atraso sentence, "-3" the
                // adelanto one, and "0" the on-time one. A non-numeric value throws
                // NumberFormatException, which the catch swallows.
                if(Integer.parseInt(servicio.diferenciaMinutos)>0){
                    llegada="¡Llegaste a " + servicio.nombresPuntos[indice] + " con"+servicio.diferenciaMinutos+" minutos de atraso.";
                }else if(Integer.parseInt(servicio.diferenciaMinutos)<0){
                    llegada="¡Llegaste a " + servicio.nombresPuntos[indice] + " con"+servicio.diferenciaMinutos+" minutos de adelanto.";
                }else{
                    llegada="¡Llegaste a " + servicio.nombresPuntos[indice] + " en el tiempo acordado.";
                }
                // QUEUE_FLUSH drops anything still queued on vozLlegada, so only the newest
                // arrival is spoken.
                servicio.vozLlegada.speak(llegada, TextToSpeech.QUEUE_FLUSH, null);

            }catch (Exception e){

                // El registro de la llegada se hace en el bloque finally

            }finally {

                // The success branch and the error branch each make this same call, so
                // registrarLlegada runs exactly once per onInit.
                servicio.registrarLlegada(punto,servicio.puntos[indice],unidad,ruta,hora,indice);

            }

        }else{

            servicio.registrarLlegada(punto,servicio.puntos[indice],unidad,ruta,hora,indice);

        }
    }
}
