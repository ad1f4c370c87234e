/*
 * Holds the same items, theme and selection callback as the composable wrapper. As a Function1, it
 * passes them together with the scope object it receives to populateItems.
 */
package com.fennoria.pf_bsky.profile.compose;

import com.fennoria.domain.Theme;

import app.ui.compose.b0_2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ProfileCopySelectionFunction implements Function1 {
    public final List items;
    public final Theme theme;
    public final Function1 onSelect;

    public ProfileCopySelectionFunction(Theme theme, List list, Function1 oneArgFunction) {
        this.items = list;
        this.theme = theme;
        this.onSelect = oneArgFunction;
    }

    @Override
    public final Object invoke(Object obj) {
        Function1 oneArgFunction = this.onSelect;
        // The argument must be the scope type populateItems expects, and any other object throws
        // ClassCastException here.
        b0_2 scope = (b0_2) obj;
        return BsProfileCopySelectionDialogKt.populateItems(this.items, this.theme, oneArgFunction, scope);
    }
}
