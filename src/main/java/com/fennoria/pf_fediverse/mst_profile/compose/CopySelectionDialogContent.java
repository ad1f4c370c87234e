/*
 * Acts as a two-argument composable callback holding a theme, an item list and a dismiss callback.
 * On invoke it casts the composer, unboxes the change flags, and calls
 * MstProfileCopySelectionDialogKt.optionListContent.
 */
package com.fennoria.pf_fediverse.mst_profile.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import java.util.List;

import kq.l_2;
import kq.p_2;

public final class CopySelectionDialogContent implements p_2 {
    public final Theme theme;
    public final List items;
    public final l_2 onDismiss;

    /**
     * The constructor order is theme, items, onDismiss, but optionListContent receives items,
     * theme, onDismiss.
     */
    public CopySelectionDialogContent(Theme theme, List items, l_2 onDismiss) {
        this.items = items;
        this.theme = theme;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return MstProfileCopySelectionDialogKt.optionListContent(items, theme, onDismiss, (Composer) composer, ((Integer) changed).intValue());
    }
}
