/*
 * One-shot result holder. It is completed once with a value or an exception. Listeners then run
 * through their executors, either at completion or at once if added afterwards.
 */
package com;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class PendingTask {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public Object getResult() { return result; }

    /**
     * Before completion this is false, just as for a failed task.
     */
    public boolean isSuccessful() { return complete && exception == null; }

    public PendingTask addOnCompleteListener(Consumer<PendingTask> l) {
        return addListener(TaskExecutors.mainThread, l);
    }

    public synchronized PendingTask addListener(Executor executor, Consumer<PendingTask> l) {
        // Each listener is wrapped so it always runs through its executor, never directly on the
        // thread that completes the task.
        Runnable call = () -> executor.execute(() -> l.accept(this));
        if (complete) call.run();
        else waiting.add(call);
        return this;
    }

    /**
     * A second completion throws. Waiting listeners are started in the order they were added,
     * while the lock is held.
     */
    synchronized void complete(Object value, Exception error) {
        if (complete) throw new IllegalStateException("already complete");
        complete = true;
        result = value;
        exception = error;
        waiting.forEach(Runnable::run);
    }
}
