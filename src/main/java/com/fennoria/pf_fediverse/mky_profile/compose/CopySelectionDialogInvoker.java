/*
 * Captures the copy options, theme and selection handler so that a dropdown menu can later call
 * back with its content scope. invoke casts that scope and passes it, with the captured values, to
 * the static builder of the copy-option menu content, returning whatever that builder yields.
 */
package com.fennoria.pf_fediverse.mky_profile.compose;

import com.fennoria.domain.Theme;

import app.ui.compose.b0_2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CopySelectionDialogInvoker implements Function1 {
    public final List options;
    public final Theme theme;
    public final Function1 onSelected;

    public CopySelectionDialogInvoker(Theme theme, List options, Function1 onSelected) {
        this.options = options;
        this.theme = theme;
        this.onSelected = onSelected;
    }

    @Override
    public final Object invoke(Object scope) {
        Object copyOptionDropdownMenuContent$lambda$0;
        copyOptionDropdownMenuContent$lambda$0 = MkyProfileCopySelectionDialogKt.copyOptionDropdownMenuContent$lambda$0(this.options, this.theme, this.onSelected, (b0_2) scope);
        return copyOptionDropdownMenuContent$lambda$0;
    }
}
