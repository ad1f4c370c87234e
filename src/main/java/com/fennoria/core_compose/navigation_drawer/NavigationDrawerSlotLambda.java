package com.fennoria.core_compose.navigation_drawer;

import app.ui.lambda.m3_2;

import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.Composer;

/**
 * Composable slot lambda with three parameters that casts its arguments and hands them on to the
 * navigation drawer content.
 */
public final class NavigationDrawerSlotLambda implements Function3 {
    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        return ComposableSingletons$NavigationDrawerScreenKt.drawNavigationDrawer((m3_2) o, (Composer) o2, (Integer) o3);
    }
}
