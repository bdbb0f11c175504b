/*
 * Starts the activity's UploadRouteTask when run. StopConfirmListener posts it one second after
 * the stop is confirmed.
 */
package app.listeners;

public class DelayedTaskRunnable implements Runnable {
    public final StopConfirmListener stopConfirm;

    public DelayedTaskRunnable(StopConfirmListener stopConfirm) {
        this.stopConfirm = stopConfirm;
    }

    @Override
    public void run() {
        stopConfirm.stopRoute.recorrido.new UploadRouteTask().execute();
    }
}
