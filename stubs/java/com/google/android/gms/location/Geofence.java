package com.google.android.gms.location;

/** Stand-in for the Play services Geofence: its request id. */
public interface Geofence {
    String getRequestId();
}
