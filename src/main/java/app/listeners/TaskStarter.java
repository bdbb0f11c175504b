/*
 * Runnable that starts a new UploadRouteTask on the activity it holds, the same task
 * DelayedTaskRunnable starts.
 */
package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

public class TaskStarter implements Runnable {
    public final Usuario_Recorrido recorrido;

    public TaskStarter(Usuario_Recorrido recorrido) {
        this.recorrido = recorrido;
    }

    @Override
    public void run() {
        recorrido.new UploadRouteTask().execute();
    }
}
