/*
 * Runnable that performs one of two deferred actions chosen by kind. Kind 0 attaches a
 * LifecycleState to a ComponentHelpers. Any other kind takes the owner b from its first argument
 * and passes the Exception held in the second argument to owner.d.
 */
package app.dispatch2;

import h6.q0_2;

public final class DispatchRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int k = this.kind;
        Object s = this.second;
        Object f = this.first;
        switch (k) {
            case 0:
                ComponentHelpers.attachLifecycleState((ComponentHelpers) f, (LifecycleState) s);
                return;
            default:
                e7.j0_2.a_2 t = (e7.j0_2.a_2) f;
                java.lang.Exception exc = (java.lang.Exception) s;
                e7.j0_2 owner = t.b;
                String constant = q0_2.a_5;
                owner.d(exc);
        }
    }
}
