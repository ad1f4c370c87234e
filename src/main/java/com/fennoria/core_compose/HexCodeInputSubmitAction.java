package com.fennoria.core_compose;

import com.fennoria.domain.Theme;

import kq.l_2;

/**
 * Variant 0 submits a hex color, any other value handles a theme click; target must match the cast
 * for that variant.
 */
public final class HexCodeInputSubmitAction implements kq.a_2 {
    public final int variant;
    public final l_2 callback;
    public final Object target;

    public HexCodeInputSubmitAction(int variant, Object target, l_2 callback) {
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
