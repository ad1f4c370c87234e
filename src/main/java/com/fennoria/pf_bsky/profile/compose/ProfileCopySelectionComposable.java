/*
 * Captures the items, theme and selection callback for a copy dialog and exposes them as a
 * Function2 composable. Each call unboxes the changed flags and hands everything to
 * copyOptionsContent.
 */
package com.fennoria.pf_bsky.profile.compose;

import com.fennoria.domain.Theme;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileCopySelectionComposable implements Function2 {
    public final List items;
    public final Theme theme;
    public final Function1 onSelect;

    /**
     * The theme is passed first but stored after the items. The list is kept by reference, so
     * changes made to it before the next invoke() are what that call sees.
     */
    public ProfileCopySelectionComposable(Theme theme, List list, Function1 oneArgFunction) {
        this.items = list;
        this.theme = theme;
        this.onSelect = oneArgFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Integer) obj2).intValue();
        return BsProfileCopySelectionDialogKt.copyOptionsContent(this.items, this.theme, this.onSelect, composer, changed);
    }
}
