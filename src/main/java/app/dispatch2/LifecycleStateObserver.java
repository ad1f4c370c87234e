/*
 * Lifecycle observer that binds one ComponentHelpers and one LifecycleState. Every state change is
 * forwarded to a single static handler with both of them, plus the reporting owner and the event.
 */
package app.dispatch2;

import androidx.lifecycle.n_2;

public final class LifecycleStateObserver implements androidx.lifecycle.s_2 {
    public final LifecycleState handler;

    public final ComponentHelpers owner;

    public LifecycleStateObserver(ComponentHelpers owner, LifecycleState handler) {
        this.handler = handler;
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.u_2 source, n_2.a_2 event) {
        ComponentHelpers.dispatchLifecycleStateEvent(this.handler, this.owner, source, event);
    }
}
