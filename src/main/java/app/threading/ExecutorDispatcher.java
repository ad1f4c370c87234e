/*
 * A Dispatcher built on a supplied ExecutorService. Background work goes through an
 * OrderedExecutor that wraps the service. A TaskDispatcher derived from that executor is made once
 * and cached. A separate executor posts runnables to the main thread through a Handler.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.TaskDispatcher;

import app.serial.OrderedExecutor;

import com.google.android.gms.internal.ads.v24;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorDispatcher implements Dispatcher {
    public final TaskDispatcher listenableExecutor;
    /**
     * It is declared before mainHandler, which causes no problem because the handler is only read
     * when execute runs.
     */
    public final MainThreadExecutor mainExecutor = new MainThreadExecutor();
    /**
     * Bound to the main Looper, so posted work runs on the main thread whatever thread constructs
     * this object.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final OrderedExecutor serialExecutor;

    public ExecutorDispatcher(ExecutorService executorService) {
        this.serialExecutor = new OrderedExecutor(executorService);
        // Built once here, so asListenable returns this one instance instead of calling v24.c on
        // every call as the interface default does.
        this.listenableExecutor = v24.c(this.serialExecutor);
    }

    @Override
    public final TaskDispatcher asListenable() {
        return this.listenableExecutor;
    }

    @Override
    public final OrderedExecutor getSerialExecutor() {
        return this.serialExecutor;
    }

    /**
     * An inner class, so each instance reaches its enclosing dispatcher's mainHandler. execute
     * queues the runnable and returns without waiting.
     */
    public final class MainThreadExecutor implements Executor {
        @Override // java.util.concurrent.Executor
        public final void execute(Runnable runnable) {
            ExecutorDispatcher.this.mainHandler.post(runnable);
        }
    }
}
