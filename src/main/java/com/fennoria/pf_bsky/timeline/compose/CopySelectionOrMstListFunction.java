/*
 * Provides a two-argument function selected by variant, with two objects fixed at construction.
 * Variant 0 takes copy content and a string and passes them, along with the captured clipboard
 * manager and dismiss action, to the copy-and-dismiss handler. Other variants render a list menu
 * header for the captured list and theme, taking a Composer and an Integer as arguments.
 */
package com.fennoria.pf_bsky.timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.core.clipboard.ClipboardManager;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import torvanix.api.entity.MstList;

public final class CopySelectionOrMstListFunction implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final Object first;
    public final Object second;

    public CopySelectionOrMstListFunction(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0:
                return BsCopySelectionDialogKt.copyTextAndDismiss((ClipboardManager) first, (Function0) second, (CopyContent) p1, (String) p2);
            default:
                // The Integer passed with the Composer is forwarded as given and is not read here.
                return MstListLongClickMenuPresenterKt.listMenuHeader((MstList) first, (Theme) second, (Composer) p1,
                        (Integer) p2);
        }
    }
}
