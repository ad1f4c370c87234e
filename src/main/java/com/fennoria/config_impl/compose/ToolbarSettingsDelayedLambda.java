/*
 * Binds an index and a one-argument callback into a no-argument function; when invoked, it hands
 * both to invokeIntCallback.
 */
package com.fennoria.config_impl.compose;

import kq.l_2;

public final class ToolbarSettingsDelayedLambda implements kq.a_2 {
    public final l_2 callback;

    public ToolbarSettingsDelayedLambda(l_2 callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    public final int index;

    @Override
    public final Object invoke() {
        return BottomToolbarSettingsScreenKt.invokeIntCallback(this.index, this.callback);
    }
}
