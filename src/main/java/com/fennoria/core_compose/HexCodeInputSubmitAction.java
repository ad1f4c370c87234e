/*
 * Pairs a Function1 callback with a target inside a Function0. Variant 0 submits the hex color
 * held in an i1.r1_2 state through the callback. Every other variant passes the captured Theme to
 * the theme click handler together with the callback.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.Theme;

import kotlin.jvm.functions.Function1;

public final class HexCodeInputSubmitAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final Function1 callback;
    public final Object target;

    /**
     * Parameter order is variant, target, callback, while the fields are assigned callback first.
     */
    public HexCodeInputSubmitAction(int variant, Object target, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return FreeColorPickerDialogKt.submitHexColor(this.callback, (i1.r1_2) this.target);
            default:
                return ThemeSelectionDialogKt.onThemeClick(this.callback, (Theme) this.target);
        }
    }
}
