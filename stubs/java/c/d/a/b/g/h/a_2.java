package c.d.a.b.g.h;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the Play services parcelable geofence under its short name: read from its Parcel, the request id first. */
public class a_2 implements c.d.a.b.h.a_2 {
    public final String a;

    public a_2(String a) {
        this.a = a;
    }

    @Override
    public String v() {
        return a;
    }

    public static final Parcelable.Creator<a_2> CREATOR = new Parcelable.Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel parcel) {
            return new a_2(parcel.readString());
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };
}
