package c.d.a.b.h;

/** Stand-in for the Play services Geofence under its short name: v() is its request id. */
public interface a_2 {
    String v();
}
