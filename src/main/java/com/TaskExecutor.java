package com;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
