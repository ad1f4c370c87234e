/*
 * Serves two single-argument callbacks that share one MutableState; which constructor is used
 * decides the kind. Passing a ThemeConfigViewModel2 gives kind 0, which handles a selected Theme.
 * Passing a second MutableState gives kind 1, which forwards a Function0 argument to the
 * cross-post toolbar setup.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.MutableState;

import com.fennoria.domain.Theme;
import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ThemeConfigLambdaDispatcher implements Function1 {
    public final int kind;
    public final MutableState state;
    public final Object target;

    public ThemeConfigLambdaDispatcher(ThemeConfigViewModel2 themeConfigViewModel2, MutableState state) {
        this.kind = 0;
        this.target = themeConfigViewModel2;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ThemeConfigScreenKt.onSelectMainTheme$lambda$8$lambda$7((ThemeConfigViewModel2) this.target, this.state, (Theme) obj);
            default:
                // Kind 1 passes state first and target second, the reverse of kind 0's order.
                return CrossPostPublishContentKt.setupToolBar$lambda$41(this.state, (MutableState) this.target, (Function0) obj);
        }
    }

    public ThemeConfigLambdaDispatcher(MutableState state, MutableState otherState) {
        this.kind = 1;
        this.state = state;
        this.target = otherState;
    }
}
