package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for androidx LocalBroadcastManager; its work is in b.q.a.a_2. */
public class LocalBroadcastManager extends b.q.a.a_2 {
    public LocalBroadcastManager(Context a) {
        super(a);
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return instancia(context);
    }

    public void unregisterReceiver(BroadcastReceiver receptor) {
        c(receptor);
    }

    public boolean sendBroadcast(Intent intent) {
        return b(intent);
    }
}
