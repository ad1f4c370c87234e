package com.fennoria.pf_bsky.profile.compose;

import com.fennoria.domain.Theme;

import app.ui.compose.b0_2;

import java.util.List;

import kq.l_2;

/**
 * Captures the list, theme and selection callback so the item population can run later against the
 * scope it receives.
 */
public final class ProfileCopySelectionFunction implements l_2 {
    public final List items;
    public final Theme theme;
    public final l_2 onSelect;

    public ProfileCopySelectionFunction(Theme theme, List list, l_2 oneArgFunction) {
        this.items = list;
        this.theme = theme;
        this.onSelect = oneArgFunction;
    }

    @Override
    public final Object invoke(Object obj) {
        l_2 oneArgFunction = this.onSelect;
        // The argument must be a b0_2 scope or the cast throws.
        b0_2 scope = (b0_2) obj;
        return BsProfileCopySelectionDialogKt.populateItems(this.items, this.theme, oneArgFunction, scope);
    }
}
