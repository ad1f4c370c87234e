/*
 * Binds a Theme and a kind so that a kq.Function2 call with a Composer and an Integer reaches one
 * of two Theme-only composable calls.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.publish_common.ui.MediaDescriptionEditPresenterKt;

/**
 * Theme だけを受け取る composable lambda。
 * kind=0 は ThemeConfigScreenKt.H、それ以外は MediaDescriptionEditPresenterKt.i を呼ぶ。
 */
public final class ThemedComposableLambda implements kq.Function2 {
    public final com.fennoria.domain.Theme theme;
    public final int kind;

    public ThemedComposableLambda(com.fennoria.domain.Theme theme, int kind) {
        this.kind = kind;
        this.theme = theme;
    }

    @Override
    public Object invoke(Object a1, Object a2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) a1;
        // Both values are read before the switch because every branch takes the same Composer and
        // Integer pair; a null a2 throws on unboxing.
        int changed = ((Integer) a2).intValue();
        switch (kind) {
            case 0:
                return ThemeConfigScreenKt.H(theme, composer, changed);
            default:
                return MediaDescriptionEditPresenterKt.i(theme, composer, changed);
        }
    }
}
