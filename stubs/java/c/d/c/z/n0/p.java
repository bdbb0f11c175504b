package c.d.c.z.n0;

import java.util.concurrent.Executor;

/** Stand-in for the Firestore executors under their short name: a runs the command at once. */
public class p {
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
}
