/*
 * Binds an index and a one-argument callback into a no-argument function whose invoke passes both
 * to notifyIndexSelected.
 */
package com.fennoria.config_impl.compose;

import kq.l_2;

public final class ToolbarSettingsRowSupplier implements kq.a_2 {
    public final l_2 callback;

    public ToolbarSettingsRowSupplier(l_2 callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    public final int index;

    @Override
    public final Object invoke() {
        return BottomToolbarSettingsScreenKt.notifyIndexSelected(this.index, this.callback);
    }
}
