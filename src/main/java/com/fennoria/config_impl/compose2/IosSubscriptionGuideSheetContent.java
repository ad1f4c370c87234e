/*
 * Stateless Function3 that casts its three arguments to LayoutScope, Composer and Integer and
 * returns ComposableSingletons$IosSubscriptionGuideBottomSheetKt.sheetContent applied to them.
 */
package com.fennoria.config_impl.compose2;

import app.ui.lambda.LayoutScope;

import androidx.compose.runtime.Composer;

import functions.Function3;

public final class IosSubscriptionGuideSheetContent implements Function3 {
    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        return ComposableSingletons$IosSubscriptionGuideBottomSheetKt.sheetContent((LayoutScope) p0, (Composer) p1,
                (Integer) p2);
    }
}
