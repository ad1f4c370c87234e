/*
 * Holds a kq.l_2 value and an index; invoking passes that same value to
 * ThemeConfigScreenKt.menuDismissedWithFalse for index 0, or to
 * UniversalImageAreaKt.onImageAreaClick for any other index.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;

public final class ThemeOrImageAreaLambda implements kq.a_2 {
    public final int $index;
    public final kq.l_2 $handleExpanded;

    public ThemeOrImageAreaLambda(kq.l_2 oneArgFunction, int index) {
        this.$index = index;
        this.$handleExpanded = oneArgFunction;
    }

    @Override
    public final Object invoke() {
        kq.l_2 oneArgFunction = this.$handleExpanded;
        switch (this.$index) {
            case 0:
                return ThemeConfigScreenKt.menuDismissedWithFalse(oneArgFunction);
            default:
                return UniversalImageAreaKt.onImageAreaClick(oneArgFunction);
        }
    }
}
