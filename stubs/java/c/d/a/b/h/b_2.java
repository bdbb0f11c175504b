package c.d.a.b.h;

import android.location.Location;

import java.util.List;

/** Stand-in for the Play services GeofencingEvent under its short name: a error code, b transition, c geofences, d location. */
public class b_2 {
    public final int a;
    public final int b;
    public final List<a_2> c;
    public final Location d;

    public b_2(int a, int b, List<a_2> c, Location d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
