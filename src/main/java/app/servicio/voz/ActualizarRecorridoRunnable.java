package app.servicio.voz;

import com.garrofen.combizona.oroverde.Servicio.ServicioUbicacion;

/**
 * Sends the service's shared intentRecorrido as a local broadcast, carrying the point at indice,
 * the given time and the service's current diferenciaMinutos.
 */
public class ActualizarRecorridoRunnable implements Runnable {

    public final ServicioUbicacion servicio;
    public final int indice;
    public final String hora;

    public ActualizarRecorridoRunnable(ServicioUbicacion servicio, int indice, String hora) {
        this.servicio = servicio;
        this.indice = indice;
        this.hora = hora;
    }

    @Override
    public void run() {
        // indice must lie inside servicio.puntos. The intent object is shared, so extras put on it
        // elsewhere, such as DIF_US and DIF_TUS, are broadcast again here.
        servicio.intentRecorrido.putExtra("PUNTO",servicio.puntos[indice]);
        servicio.intentRecorrido.putExtra("HORA",hora);
        servicio.intentRecorrido.putExtra("DIF_HORA",servicio.diferenciaMinutos);
        servicio.broadcastManager.sendBroadcast(servicio.intentRecorrido);
    }
}
