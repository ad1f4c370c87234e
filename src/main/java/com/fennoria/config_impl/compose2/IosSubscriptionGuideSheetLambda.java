/*
 * Forwards each call to the subscription footer renderer, casting the three untyped arguments to
 * layout scope, composer and Integer; it keeps no state.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import functions.Function3;

import app.ui.lambda.LayoutScope;

public final class IosSubscriptionGuideSheetLambda implements Function3 {

    @Override
    public Object invoke(Object layoutScope, Object composer, Object num) {
        return ComposableSingletons$IosSubscriptionGuideBottomSheetKt.renderSubscriptionFooter((LayoutScope) layoutScope, (Composer) composer, (Integer) num);
    }
}
