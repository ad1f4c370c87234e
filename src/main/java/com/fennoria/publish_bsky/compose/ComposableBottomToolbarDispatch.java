/*
 * Forwards a composer and change mask to one of two renderers chosen by the kind fixed at
 * construction. Kind 0 draws the publish toolbar's emoji icon, and every other kind draws the
 * tab-edit add-tab label.
 */
package com.fennoria.publish_bsky.compose;

import com.fennoria.tab_edit.compose.ComposableSingletons$TabEditScreenKt;

public final class ComposableBottomToolbarDispatch implements kq.Function2 {
    /**
     * Only 0 is tested, so 1, 5 or -1 all take the default branch.
     */
    public final int kind;

    public ComposableBottomToolbarDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer runtime = (androidx.compose.runtime.Composer) p0;
                int $changed = (Integer) p1;
                return ComposableSingletons$BsPublishBottomToolbarKt.renderEmojiIcon(runtime, $changed);
            default:
                androidx.compose.runtime.Composer runtime2 = (androidx.compose.runtime.Composer) p0;
                int intValue = (Integer) p1;
                return ComposableSingletons$TabEditScreenKt.renderAddTabIconLabel(runtime2, intValue);
        }
    }
}
