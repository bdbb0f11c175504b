package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the Play services Task. It completes later on the main looper, as on a device,
 * and calls there the listeners added before or after completion, from any thread. The
 * short-named listener types are taken too.
 */
public class Task<T> extends c.d.a.b.m.j<T> {
    private final List<Runnable> pendientes = new ArrayList<>();
    private boolean completa;
    private T resultado;
    private Exception excepcion;

    public void setResult(final T result) {
        terminar(result, null);
    }

    public void setException(Exception e) {
        terminar(null, e);
    }

    private void terminar(final T result, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Runnable> avisos;
                synchronized (Task.this) {
                    resultado = result;
                    excepcion = e;
                    completa = true;
                    avisos = new ArrayList<>(pendientes);
                    pendientes.clear();
                }
                for (Runnable r : avisos) r.run();
            }
        });
    }

    private synchronized Task<T> avisar(Runnable aviso) {
        if (completa) new Handler(Looper.getMainLooper()).post(aviso);
        else pendientes.add(aviso);
        return this;
    }

    public boolean isSuccessful() {
        return completa && excepcion == null;
    }

    public T getResult() {
        if (!completa || excepcion != null) throw new IllegalStateException("Task is not successful", excepcion);
        return resultado;
    }

    @Override
    public boolean p() {
        return isSuccessful();
    }

    @Override
    public T l() {
        return getResult();
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        return avisar(new Runnable() {
            public void run() { if (isSuccessful()) listener.onSuccess(resultado); }
        });
    }

    public Task<T> addOnSuccessListener(final c.d.a.b.m.g_2 listener) {
        return avisar(new Runnable() {
            public void run() { if (isSuccessful()) listener.d(resultado); }
        });
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        return avisar(new Runnable() {
            public void run() { if (excepcion != null) listener.onFailure(excepcion); }
        });
    }

    public Task<T> addOnFailureListener(final c.d.a.b.m.f_2 listener) {
        return avisar(new Runnable() {
            public void run() { if (excepcion != null) listener.c(excepcion); }
        });
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        return avisar(new Runnable() {
            public void run() { listener.onComplete(Task.this); }
        });
    }

    public Task<T> addOnCompleteListener(final c.d.a.b.m.e_2<T> listener) {
        return avisar(new Runnable() {
            public void run() { listener.a(Task.this); }
        });
    }

    /** Runs the continuation on the executor once this task completes; its value completes the returned task. */
    public <R> Task<R> i(final Executor executor, final c.d.a.b.m.a_2<T, R> continuation) {
        final c.d.a.b.m.j0<R> siguiente = new c.d.a.b.m.j0<>();
        avisar(new Runnable() {
            public void run() {
                executor.execute(new Runnable() {
                    public void run() {
                        try {
                            siguiente.setResult(continuation.a(Task.this));
                        } catch (Exception e) {
                            siguiente.setException(e);
                        }
                    }
                });
            }
        });
        return siguiente;
    }
}
