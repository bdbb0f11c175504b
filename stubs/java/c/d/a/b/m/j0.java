package c.d.a.b.m;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** Stand-in for the Play services task implementation: every stand-in task is one of these. */
public class j0<T> extends Task<T> {
    public j<T> g(Executor executor, final g_2 listener) {
        return addOnSuccessListener(listener);
    }
}
