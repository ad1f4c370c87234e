/*
 * Forwards a composer and change mask to a renderer chosen by kind. Kind 0 renders the postgate
 * dialog title, and every other kind renders the tab-edit label. The first argument must be a
 * Composer and the second an Integer.
 */
package com.fennoria.publish_bsky.compose;

import com.fennoria.tab_edit.compose.ComposableSingletons$TabEditScreenKt;

public final class PostgateSelectDispatch implements kq.Function2 {
    public final int kind;

    public PostgateSelectDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer runtime = (androidx.compose.runtime.Composer) p0;
                int $changed = (Integer) p1;
                return ComposableSingletons$PostgateSelectDialogPresenterKt.renderPostgateTitle(runtime, $changed);
            default:
                androidx.compose.runtime.Composer runtime2 = (androidx.compose.runtime.Composer) p0;
                int intValue = (Integer) p1;
                return ComposableSingletons$TabEditScreenKt.renderTabEditLabel(runtime2, intValue);
        }
    }
}
