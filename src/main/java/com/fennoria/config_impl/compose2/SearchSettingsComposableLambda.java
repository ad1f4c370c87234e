/*
 * A two-argument composable callback that holds a flag, an action, an element, a theme and two
 * ints. On invoke it forwards all of them with the composer and change flags to
 * SearchSettingsScreenKt.renderSearchSettingsItem.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchSettingsComposableLambda implements Function2 {
    public final boolean flag;
    public final Function0 action;
    public final y1.j_2 element;
    public final Theme theme;
    public final int firstValue;
    public final int secondValue;

    /**
     * The two ints come first here but last in the render call. Swapping them at a call site would
     * silently change which value is used.
     */
    public SearchSettingsComposableLambda(int firstValue, int secondValue, Theme theme, Function0 action, y1.j_2 element, boolean flag) {
        this.flag = flag;
        this.action = action;
        this.element = element;
        this.theme = theme;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object changed) {
        // The theme is passed before element, which reverses their order in the constructor.
        return SearchSettingsScreenKt.renderSearchSettingsItem(this.flag, this.action, this.theme, this.element, this.firstValue, this.secondValue, (Composer) composer, (Integer) changed);
    }
}
