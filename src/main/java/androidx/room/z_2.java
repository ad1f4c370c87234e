/*
 * Runs the wrapped Runnable, then calls a() on the a0_2 inside finally. That call happens even if
 * run() throws, and the exception still propagates afterward.
 */
package androidx.room;

public final class z_2 implements Runnable {
    public final Runnable a;
    public final a0_2 b;

    public z_2(Runnable runnable, a0_2 releasable) {
        this.a = runnable;
        this.b = releasable;
    }

    @Override
    public final void run() {
        Runnable runnable = this.a;
        a0_2 releasable = this.b;
        try {
            runnable.run();
        } finally {
            releasable.a();
        }
    }
}
