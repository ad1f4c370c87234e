/*
 * When invoked with an effect context, sets one enabled flag on both callbacks of a
 * BackCallbackState and returns an EnabledStateDisposable for that context and state.
 */
package app.resource.table;

import backpress.BackCallback;

import effects.EffectContext;

import functions.OneArgFunction;

public final class FlagApplier implements OneArgFunction {
    public final boolean enabled;
    public final BackCallbackState target;

    public FlagApplier(BackCallbackState backState, boolean enabled) {
        this.target = backState;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object arg) {
        EffectContext context = (EffectContext) arg;
        BackCallbackState backState = this.target;
        BackCallback callback = backState.callback;
        boolean enabled = this.enabled;
        // Both callbacks are updated because ConditionalAction registers eventCallback or callback
        // depending on the dispatcher, so whichever one is live gets the flag.
        callback.setEnabled(enabled);
        backState.eventCallback.setEnabled(enabled);
        return new EnabledStateDisposable(context, backState);
    }
}
