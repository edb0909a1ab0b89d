/*
 * Writer side of a PendingTask. Calling either setter a second time throws.
 */
package com;

public class TaskCompletion {
    public final PendingTask task = new PendingTask();

    public void setResult(Object result) { task.complete(result, null); }

    public void setException(Exception e) { task.complete(null, e); }
}
