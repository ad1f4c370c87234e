/*
 * Routes a Composer and Integer pair to one of two composable functions. $arity picks the
 * function, and both receive the $changed value captured at construction. A value of 0 renders
 * MkyListEditDialogScreenKt.previewScreen, and every other value renders
 * RenderNotificationKt.renderNotificationItem.
 */
package com.fennoria.pf_fediverse.mky_list_edit_dialog;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_notifications.RenderNotificationKt;

import kotlin.jvm.functions.Function2;

public final class MkyListEditDialogIndexedLambda implements Function2 {
    // selects which composable body runs
    public final int $arity;
    public final int $changed;

    /**
     * The constructor takes changed first and arity second, so callers must keep that order even
     * though the fields are declared the other way round.
     */
    public MkyListEditDialogIndexedLambda(int changed, int arity) {
        this.$arity = arity;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.$arity) {
            case 0:
                return MkyListEditDialogScreenKt.previewScreen(this.$changed, (Composer) p0, (Integer) p1);
            // Any $arity other than 0, not only 1, ends up here, so a mistyped selector silently
            // renders the notification item.
            default:
                return RenderNotificationKt.renderNotificationItem(this.$changed, (Composer) p0, (Integer) p1);
        }
    }
}
