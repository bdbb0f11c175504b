package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx LocalBroadcastManager: one broadcaster a process; sendBroadcast delivers on
 * the main looper to the receivers registered with a matching filter.
 */
public class LocalBroadcastManager {
    private static LocalBroadcastManager instancia;
    private final Context contexto;
    private final List<BroadcastReceiver> receptores = new ArrayList<>();
    private final List<IntentFilter> filtros = new ArrayList<>();

    private LocalBroadcastManager(Context contexto) {
        this.contexto = contexto;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        // A new broadcaster replaces the old one whenever the application context changes, while
        // androidx keeps its first instance for the whole process.
        if (instancia == null || instancia.contexto != context.getApplicationContext()) {
            instancia = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instancia;
    }

    public synchronized void registerReceiver(BroadcastReceiver receptor, IntentFilter filtro) {
        receptores.add(receptor);
        filtros.add(filtro);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receptor) {
        int i;
        while ((i = receptores.indexOf(receptor)) >= 0) {
            receptores.remove(i);
            filtros.remove(i);
        }
    }

    public synchronized boolean sendBroadcast(final Intent intent) {
        boolean entregado = false;
        for (int i = 0; i < receptores.size(); i++) {
            if (filtros.get(i).match(intent.getAction(), intent.getType(), intent.getScheme(), intent.getData(),
                    intent.getCategories(), "LocalBroadcastManager") < 0) continue;
            final BroadcastReceiver receptor = receptores.get(i);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    receptor.onReceive(contexto, intent);
                }
            });
            entregado = true;
        }
        return entregado;
    }
}
