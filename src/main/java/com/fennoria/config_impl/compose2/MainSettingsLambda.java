/*
 * Adapts the untyped three-argument call into a typed call to the login-info delete title renderer
 * and returns its result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import functions.Function3;

import app.ui.lambda.LayoutScope;

public final class MainSettingsLambda implements Function3 {

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        LayoutScope layoutScope = (LayoutScope) scope;
        Composer composerValue = (Composer) composer;
        // Unboxing needs a non-null Integer; null here throws NullPointerException.
        int changedValue = (Integer) changed;
        return ComposableSingletons$MainSettingsScreenKt.renderLoginInfoDeleteTitle(layoutScope, composerValue, changedValue);
    }
}
