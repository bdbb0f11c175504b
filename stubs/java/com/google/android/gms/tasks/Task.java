package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the Play services Task. It completes later on the main looper, as on a device,
 * and calls there the listeners added before or after completion, from any thread.
 */
public class Task<T> {
    private final List<Runnable> pendientes = new ArrayList<>();
    private boolean completa;
    private T resultado;
    private Exception excepcion;

    /**
     * Play services completes a Task through TaskCompletionSource, and Task itself has no public
     * setResult.
     */
    public void setResult(final T result) {
        terminar(result, null);
    }

    public void setException(Exception e) {
        terminar(null, e);
    }

    private void terminar(final T result, final Exception e) {
        // Completion waits for the main looper, so isSuccessful is false right after setResult,
        // while Play services completes at once.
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
        // A failed task throws IllegalStateException here, where Play services throws
        // RuntimeExecutionException.
        if (!completa || excepcion != null) throw new IllegalStateException("Task is not successful", excepcion);
        return resultado;
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        return avisar(new Runnable() {
            public void run() { if (isSuccessful()) listener.onSuccess(resultado); }
        });
    }

    /** Calls the listener through the executor once the task succeeds. */
    public Task<T> addOnSuccessListener(final Executor executor, final OnSuccessListener<? super T> listener) {
        return avisar(new Runnable() {
            public void run() {
                if (isSuccessful()) executor.execute(new Runnable() {
                    public void run() { listener.onSuccess(resultado); }
                });
            }
        });
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        return avisar(new Runnable() {
            public void run() { if (excepcion != null) listener.onFailure(excepcion); }
        });
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        return avisar(new Runnable() {
            public void run() { listener.onComplete(Task.this); }
        });
    }
}
