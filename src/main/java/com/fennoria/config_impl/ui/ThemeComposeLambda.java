/*
 * Forwards a Composer call to one of two composable bodies chosen by kind, implementing Kotlin's
 * own Function2 interface.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.login_ob_tortafen.TortaFenOnboardingScreenKt;

import kotlin.jvm.functions.Function2;

public final class ThemeComposeLambda
implements Function2 {
    // selects which lambda body invoke runs
    public final int kind;
    public final Object target;

    public ThemeComposeLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kind 0 exits to the TimelineActionSettingsFragment body. Any other kind reads target as
        // a Theme, so the target's type must follow kind.
        switch (this.kind) {
            default: {
                Theme theme = (Theme)this.target;
                return TortaFenOnboardingScreenKt.invokeOnboardingPage1$lambda$0(theme, (Composer)first, ((Number)second).intValue());
            }
            case 0: 
        }
        return TimelineActionSettingsFragment.renderTimelineActionSettings$lambda$9((TimelineActionSettingsFragment)this.target, (Composer)first, ((Number)second).intValue());
    }
}
