/*
 * Dispatches a Composer call to one of three composable bodies by kind, each receiving the stored
 * target, the Composer and the second argument unboxed to int.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.login_ob_tortafen.TortaFenOnboardingActivity;
import com.fennoria.publish_cross.compose.ToolbarIconTextButtonKt;

import functions.Function2;

public final class ComposeLambdaDispatcher2
implements Function2 {
    // selects which lambda body invoke runs
    public final int kind;
    public final Object target;

    public ComposeLambdaDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kind 0 exits the switch and renders ThemeConfigFragment, and kind 1 renders the
        // onboarding activity. Every other kind treats target as a Function2 for the toolbar
        // button.
        switch (this.kind) {
            default: {
                return ToolbarIconTextButtonKt.renderContent$lambda$0((Function2)this.target, (Composer)first, ((Number)second).intValue());
            }
            case 1: {
                return TortaFenOnboardingActivity.renderOnboardingContent$lambda$0((TortaFenOnboardingActivity)this.target, (Composer)first, ((Number)second).intValue());
            }
            case 0: 
        }
        return ThemeConfigFragment.render$lambda$6((ThemeConfigFragment)this.target, (Composer)first, ((Number)second).intValue());
    }
}
