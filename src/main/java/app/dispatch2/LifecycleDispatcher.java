/*
 * Lifecycle observer that routes each state change by kind. Kind 0 hands the observer's source,
 * the lifecycle owner and the event to ComponentHelpers. Any other kind calls a one-argument
 * function with the event alone, dropping the owner.
 */
package app.dispatch2;

import androidx.lifecycle.n_2;

public final class LifecycleDispatcher implements androidx.lifecycle.s_2 {
    public final Object source;
    public final int kind;

    public LifecycleDispatcher(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.u_2 source, n_2.a_2 event) {
        switch (this.kind) {
            case 0:
                ComponentHelpers.dispatchLifecycleEvent((ComponentHelpers) this.source, source, event);
                return;
            default:
                ((kq.l_2) this.source).invoke(event);
        }
    }
}
