/*
 * Runs the activity's FinishRouteTask with the confirm listener's clearRoute flag.
 * StopConfirmListener posts it two seconds after Si.
 */
package app.listeners;

public class DelayedStopTaskRunnable implements Runnable {
    public final StopConfirmListener stopConfirm;

    public DelayedStopTaskRunnable(StopConfirmListener stopConfirm) {
        this.stopConfirm = stopConfirm;
    }

    @Override
    public void run() {
        stopConfirm.stopRoute.recorrido.new FinishRouteTask(stopConfirm.clearRoute).execute();
    }
}
