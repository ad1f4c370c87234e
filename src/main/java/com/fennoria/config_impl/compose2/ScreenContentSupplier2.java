/*
 * Holds a kind and an ActionContext, and on invoke hands that context to one of two static calls.
 * Kind 0 gets the share color; any other kind clears the event log.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.event_log.EventLogScreenKt;

import i1.ActionContext;
import kq.NoArgFunction;

public final class ScreenContentSupplier2 implements NoArgFunction {
    public final int kind;
    public final ActionContext state;

    public ScreenContentSupplier2(int kind, ActionContext actionContext) {
        this.kind = kind;
        this.state = actionContext;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MenuIconColorScreenKt.getShareColor(this.state);
            default:
                return EventLogScreenKt.clearEventLog(this.state);
        }
    }
}
