/*
 * Acts as a one-argument callback that captures a theme, an item list and a dismiss callback.
 * Given a b0_2 scope, it forwards them to MstProfileCopySelectionDialogKt.buildOptionItems in the
 * order items, theme, onDismiss, scope.
 */
package com.fennoria.pf_fediverse.mst_profile.compose;

import com.fennoria.domain.Theme;

import app.ui.compose.b0_2;

import java.util.List;

import kq.l_2;

public final class CopySelectionDialogAction implements l_2 {
    public final Theme theme;
    public final List items;
    public final l_2 onDismiss;

    public CopySelectionDialogAction(Theme theme, List items, l_2 onDismiss) {
        this.items = items;
        this.theme = theme;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object scope) {
        return MstProfileCopySelectionDialogKt.buildOptionItems(items, theme, onDismiss, (b0_2) scope);
    }
}
