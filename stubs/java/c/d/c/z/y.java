package c.d.c.z;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

/** Stand-in for the Firestore query document snapshot under its short name. */
public class y extends DocumentSnapshot {
    public y(String ruta, Map<String, Object> datos) {
        super(ruta, datos);
    }
}
