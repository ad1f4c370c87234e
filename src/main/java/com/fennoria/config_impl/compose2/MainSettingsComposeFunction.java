/*
 * Forwards a three-argument composable call to one of two settings renderers, adding a stored
 * Theme and one captured object. Kind 0 casts the captured object to MainSettingsListener and the
 * first argument to ColumnScope. Any other kind casts them to Edition and ItemScope, so the caller
 * must supply the matching scope type.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import kotlin.jvm.functions.Function3;

import lazylist.ItemScope;

public final class MainSettingsComposeFunction implements Function3 {
    public final int kind;
    public final Object captured;
    public final Theme theme;

    public MainSettingsComposeFunction(int kind, Theme theme, Object captured) {
        this.kind = kind;
        this.captured = captured;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                return MainSettingsScreenKt.DesignSectionItems((MainSettingsListener) this.captured, this.theme, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            default:
                return TimelineSettingsScreenKt.renderEditionSection((Edition) this.captured, this.theme, (ItemScope) obj, (Composer) obj2, (Integer) obj3);
        }
    }
}
