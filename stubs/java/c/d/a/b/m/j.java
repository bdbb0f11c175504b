package c.d.a.b.m;

/** Stand-in for the Play services Task under its short name: p() = successful, l() = result. */
public abstract class j<T> {
    public abstract boolean p();

    public abstract T l();
}
