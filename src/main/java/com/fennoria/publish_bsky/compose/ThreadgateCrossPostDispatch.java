/*
 * Forwards a composer and change mask to one of three renderers chosen by kind. Kind 0 renders the
 * threadgate dialog title, kind 1 renders the cross-post screen's title content, and any other
 * value renders the tab-edit extra label.
 */
package com.fennoria.publish_bsky.compose;

import com.fennoria.publish_cross.ComposableSingletons$CrossPostScreenKt;
import com.fennoria.tab_edit.compose.ComposableSingletons$TabEditScreenKt;

public final class ThreadgateCrossPostDispatch implements kq.Function2 {
    public final int kind;

    public ThreadgateCrossPostDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Kinds 0 and 1 are matched exactly. Values such as 2, 9 or -1 all reach the tab-edit
        // branch. In every branch the first argument must be a Composer and the second a non-null
        // Integer.
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer runtime = (androidx.compose.runtime.Composer) p0;
                int $changed = (Integer) p1;
                return ComposableSingletons$ThreadgateSelectDialogPresenterKt.renderThreadgateTitle(runtime, $changed);
            case 1:
                androidx.compose.runtime.Composer runtime2 = (androidx.compose.runtime.Composer) p0;
                int intValue = (Integer) p1;
                return ComposableSingletons$CrossPostScreenKt.CrossPostTitleContent(runtime2, intValue);
            default:
                androidx.compose.runtime.Composer runtime3 = (androidx.compose.runtime.Composer) p0;
                int intValue2 = (Integer) p1;
                return ComposableSingletons$TabEditScreenKt.renderTabEditExtraLabel(runtime3, intValue2);
        }
    }
}
