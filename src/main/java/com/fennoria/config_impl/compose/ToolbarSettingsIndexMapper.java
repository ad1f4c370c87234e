/*
 * A stateless one-argument function that unboxes an Integer and passes it to ignorePreviewIndex.
 */
package com.fennoria.config_impl.compose;

import kq.l_2;

public final class ToolbarSettingsIndexMapper implements l_2 {
    public ToolbarSettingsIndexMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return BottomToolbarSettingsScreenKt.ignorePreviewIndex(((Integer) obj).intValue());
    }
}
