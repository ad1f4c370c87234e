/*
 * Stateless composable body that forwards the Composer and changed flags to the tab row's
 * singleton content.
 */
package com.fennoria.core_compose.tab_row;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class TabRowContentLambda implements Function2 {
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ComposableSingletons$TabRowKt.tabRowContent((Composer) o, (Integer) o2);
    }
}
