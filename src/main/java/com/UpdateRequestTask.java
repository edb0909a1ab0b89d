/*
 * Runs one update check for a package on a ServiceConnector and completes the given
 * TaskCompletion. The first constructor takes the connector from an UpdateService. The second
 * copies the package name from an existing request.
 */
package com;

public final class UpdateRequestTask implements Runnable {
    private final ServiceConnector connector;
    private final TaskCompletion completion;
    private final String packageName;

    public UpdateRequestTask(UpdateService service, TaskCompletion completion, String packageName, TaskCompletion unused) {
        connector = service.connection;
        this.completion = completion;
        this.packageName = packageName;
    }

    public UpdateRequestTask(ServiceConnector connector, TaskCompletion completion, TaskCompletion unused, UpdateRequestTask request, int kind) {
        this.connector = connector;
        this.completion = completion;
        packageName = request.packageName;
    }

    @Override
    public void run() {
        connector.execute(packageName, completion);
    }
}
