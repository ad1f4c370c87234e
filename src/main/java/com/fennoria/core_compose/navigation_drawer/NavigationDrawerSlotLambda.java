/*
 * Stateless three-argument function that casts its inputs to RowScope, Composer and Integer and
 * returns the drawer singleton's result.
 */
package com.fennoria.core_compose.navigation_drawer;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.Composer;

public final class NavigationDrawerSlotLambda implements Function3 {
    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        return ComposableSingletons$NavigationDrawerScreenKt.drawNavigationDrawer((RowScope) o, (Composer) o2, (Integer) o3);
    }
}
