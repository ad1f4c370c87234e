/*
 * A three-argument composable callback that holds a theme and three actions, and on invoke
 * forwards them with the scope, composer and change flags to
 * BackupSettingsScreenKt.renderSettingsItemCards.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class BackupSettingsComposableLambda implements Function3 {
    public final Theme theme;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;

    public BackupSettingsComposableLambda(Theme theme, Function0 firstAction, Function0 secondAction, Function0 thirdAction) {
        this.firstAction = firstAction;
        this.theme = theme;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
    }

    @Override // Function3
    public final Object invoke(Object scope, Object composer, Object changed) {
        // The call order differs from the field order because firstAction goes before theme. The
        // invoke arguments must be a c0.e0_2, a Composer and an Integer.
        return BackupSettingsScreenKt.renderSettingsItemCards(this.firstAction, this.theme, this.secondAction, this.thirdAction, (c0.e0_2) scope, (Composer) composer, (Integer) changed);
    }
}
