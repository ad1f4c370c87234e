/*
 * Runnable that, by kind, either runs a TaskHelper's tasks or, for any other kind, calls the
 * androidx profile installer with a Context, a new c9.g_2 and false.
 */
package app.dispatch2;

import android.content.Context;

public final class TaskRunner implements Runnable {
    public final Object target;

    public final int kind;

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TaskHelper.runTasks((TaskHelper) this.target);
                return;
            default:
                androidx.profileinstaller.c_2.b((Context) this.target, new c9.g_2(), androidx.profileinstaller.c_2.a, false);
        }
    }
}
