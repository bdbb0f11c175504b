package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play services GeofencingEvent: fromIntent rebuilds the event from the extras
 * Play services puts in the intent.
 */
public class GeofencingEvent {
    private final int codigoError;
    private final int transicion;
    private final List<Geofence> geocercas;
    /**
     * This location is stored but this stub has no getter for it, unlike the Play services
     * GeofencingEvent, which returns it from getTriggeringLocation().
     */
    private final Location ubicacion;

    private GeofencingEvent(int codigoError, int transicion, List<Geofence> geocercas, Location ubicacion) {
        this.codigoError = codigoError;
        this.transicion = transicion;
        this.geocercas = geocercas;
        this.ubicacion = ubicacion;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        ArrayList<Geofence> geocercasRecibidas = null;
        int codigoError = intent.getIntExtra("gms_error_code", -1);
        int transicion = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);
        // Solo se aceptan las transiciones de entrada, salida y permanencia
        if (transicion == -1 || transicion != Geofence.GEOFENCE_TRANSITION_ENTER && transicion != Geofence.GEOFENCE_TRANSITION_EXIT
                && transicion != Geofence.GEOFENCE_TRANSITION_DWELL) {
            transicion = -1;
        }
        ArrayList serializadas = (ArrayList) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
        if (serializadas != null) {
            geocercasRecibidas = new ArrayList<>(serializadas.size());
            int total = serializadas.size();
            int i = 0;
            while (i < total) {
                Object elemento = serializadas.get(i);
                i++;
                // Cada geocerca viene como un Parcel serializado en bytes
                byte[] bytes = (byte[]) elemento;
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                Geofence geocerca = GeocercaParcelable.leer(parcel);
                parcel.recycle();
                geocercasRecibidas.add(geocerca);
            }
        }
        Location ubicacion = (Location) intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");
        return new GeofencingEvent(codigoError, transicion, geocercasRecibidas, ubicacion);
    }

    public boolean hasError() {
        return codigoError != -1;
    }

    public int getErrorCode() {
        return codigoError;
    }

    public int getGeofenceTransition() {
        return transicion;
    }

    public List<Geofence> getTriggeringGeofences() {
        return geocercas;
    }

    /** The geofence as Play services writes it into the intent: read from its Parcel, the request id first. */
    private static class GeocercaParcelable implements Geofence {
        private final String idSolicitud;

        private GeocercaParcelable(String idSolicitud) {
            this.idSolicitud = idSolicitud;
        }

        /**
         * Only the request id is read here. The geofence that Play services parcels also carries
         * its coordinates, radius, expiry and transition types, and this stub leaves them unread.
         */
        static GeocercaParcelable leer(Parcel parcel) {
            return new GeocercaParcelable(parcel.readString());
        }

        @Override
        public String getRequestId() {
            return idSolicitud;
        }
    }
}
