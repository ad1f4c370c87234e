/*
 * Captures one value and a kind and acts as a two-argument composable callback. invoke() casts its
 * arguments to a Composer and an Integer, unboxes the Integer, and forwards both with the value to
 * a palette-icon renderer or an alias-text renderer.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.AccountAliasEditPresenter;
import com.fennoria.domain.TPColor;

import kq.p_2;

import androidx.compose.runtime.Composer;

public final class ColorComposeLambda implements p_2 {
    // Selects which call invoke() forwards to.
    public final int kind;
    public final Object value;

    public ColorComposeLambda(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 requires a TPColor value and any other kind requires a String; a mismatch throws
        // ClassCastException here.
        switch (this.kind) {
            case 0:
                return ColorLabelConfigScreenKt.drawPaletteIcon((TPColor) this.value, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return AccountAliasEditPresenter.showAliasText((String) this.value, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
