/*
 * Same binding as the two-argument theme variant, but for gradationSelectionDialogColumn, which
 * also receives a ComposeScope. The scope, Composer and Integer flags arrive with each invoke in
 * that order, after the captured theme, index and callback.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;

import app.ui.lambda.ComposeScope;

import functions.Function3;
import functions.OneArgFunction;

import androidx.compose.runtime.Composer;

public final class ThemeConfigScreenLambda implements Function3 {
    public final Theme theme;
    public final int index;
    public final OneArgFunction callback;

    public ThemeConfigScreenLambda(int i, Theme theme, OneArgFunction callback) {
        this.theme = theme;
        this.index = i;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ThemeConfigScreenKt.gradationSelectionDialogColumn(this.theme, this.index, this.callback, (ComposeScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
