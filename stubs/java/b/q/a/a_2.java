package b.q.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LocalBroadcastManager under its short name: one broadcaster a process; b(intent)
 * delivers on the main looper to the receivers registered with a matching filter, c unregisters.
 */
public class a_2 {
    private static LocalBroadcastManager instancia;
    public final Context a;
    private final List<BroadcastReceiver> receptores = new ArrayList<>();
    private final List<IntentFilter> filtros = new ArrayList<>();

    protected a_2(Context a) {
        this.a = a;
    }

    public static synchronized a_2 a(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    protected static synchronized LocalBroadcastManager instancia(Context context) {
        if (instancia == null || instancia.a != context.getApplicationContext()) {
            instancia = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instancia;
    }

    public synchronized void registerReceiver(BroadcastReceiver receptor, IntentFilter filtro) {
        receptores.add(receptor);
        filtros.add(filtro);
    }

    public synchronized void c(BroadcastReceiver receptor) {
        int i;
        while ((i = receptores.indexOf(receptor)) >= 0) {
            receptores.remove(i);
            filtros.remove(i);
        }
    }

    public synchronized boolean b(final Intent intent) {
        boolean entregado = false;
        for (int i = 0; i < receptores.size(); i++) {
            if (filtros.get(i).match(intent.getAction(), intent.getType(), intent.getScheme(), intent.getData(),
                    intent.getCategories(), "LocalBroadcastManager") < 0) continue;
            final BroadcastReceiver receptor = receptores.get(i);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    receptor.onReceive(a, intent);
                }
            });
            entregado = true;
        }
        return entregado;
    }
}
