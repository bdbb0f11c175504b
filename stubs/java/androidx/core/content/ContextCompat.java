package androidx.core.content;

import android.content.Context;
import android.os.Process;

/** Stand-in for androidx ContextCompat: whether this process holds a permission. */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permiso) {
        return context.checkPermission(permiso, Process.myPid(), Process.myUid());
    }
}
