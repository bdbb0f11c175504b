package com.google.android.gms.location;

/** Stand-in for the Play services GeofenceStatusCodes: the text of a status code. */
public class GeofenceStatusCodes {
    public static final int GEOFENCE_NOT_AVAILABLE = 1000;
    public static final int GEOFENCE_TOO_MANY_GEOFENCES = 1001;
    public static final int GEOFENCE_TOO_MANY_PENDING_INTENTS = 1002;

    public static String getStatusCodeString(int codigo) {
        switch (codigo) {
            case 0: return "SUCCESS";
            case 7: return "NETWORK_ERROR";
            case 8: return "INTERNAL_ERROR";
            case 13: return "ERROR";
            case 15: return "TIMEOUT";
            // Codes 1000 to 1002 land here, unlike Play services, which returns their names.
            default: return "unknown status code: " + codigo;
        }
    }
}
