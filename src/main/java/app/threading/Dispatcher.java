/*
 * Implementations supply a single serial executor. The default methods either submit runnables to
 * it or pass it to v24.c to get a TaskDispatcher.
 */
package app.threading;

import app.dispatch.TaskDispatcher;

import app.serial.OrderedExecutor;

import com.google.android.gms.internal.ads.v24;

public interface Dispatcher {
    default TaskDispatcher asListenable() {
        return v24.c(getSerialExecutor());
    }

    default void executeSerially(Runnable runnable) {
        getSerialExecutor().execute(runnable);
    }

    OrderedExecutor getSerialExecutor();
}
