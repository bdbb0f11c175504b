package c.d.c.z;

import java.util.Iterator;
import java.util.List;

/** Stand-in for the Firestore query snapshot under its short name: its rows. */
public class z implements Iterable<y> {
    public final List<y> a;

    public z(List<y> a) {
        this.a = a;
    }

    @Override
    public Iterator<y> iterator() {
        return a.iterator();
    }
}
