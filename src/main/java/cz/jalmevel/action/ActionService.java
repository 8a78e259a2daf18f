/*
 * Keeps one static listener list and one single-thread executor for the whole process. execute
 * queues an ImportAction, so actions run one after another in the order they were handed in, each
 * on the executor's worker thread. When an action ends, its ActionEvent is posted to the main
 * looper and given to each listener registered when the post runs.
 */
package cz.jalmevel.action;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs actions one at a time off the main thread and hands each one's event to every listener on
 * the main thread.
 */
public class ActionService {
    /**
     * Copy-on-write, so a listener can remove itself inside onActionEvent while the delivery loop
     * is still iterating over this list.
     */
    private static final List<ActionListener> listeners = new CopyOnWriteArrayList<>();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void addListener(ActionListener listener) {
        // The check keeps a listener from being added twice and so from getting each event twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ActionListener listener) {
        listeners.remove(listener);
    }

    public static void execute(final ImportAction action) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final ActionEvent event = action.run();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ActionListener listener : listeners) {
                            listener.onActionEvent(event);
                        }
                    }
                });
            }
        });
    }
}
