package c.d.c.j0;

/** Stand-in for the Storage file download task under its short name: t adds a success, s a failure listener. */
public class z extends c.d.a.b.m.j0<c.d.c.j0.r.a_2> {
    public z t(c.d.a.b.m.g_2 listener) {
        addOnSuccessListener(listener);
        return this;
    }

    public z s(c.d.a.b.m.f_2 listener) {
        addOnFailureListener(listener);
        return this;
    }
}
