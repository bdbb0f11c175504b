package com.google.android.gms.location;

/** Stand-in for the Play services GeofenceStatusCodes: the text of a status code. */
public class GeofenceStatusCodes {
    public static String getStatusCodeString(int codigo) {
        switch (codigo) {
            case 0: return "SUCCESS";
            case 7: return "NETWORK_ERROR";
            case 8: return "INTERNAL_ERROR";
            case 13: return "ERROR";
            case 15: return "TIMEOUT";
            default: return "unknown status code: " + codigo;
        }
    }
}
