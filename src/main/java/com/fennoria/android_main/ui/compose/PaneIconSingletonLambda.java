/*
 * Holds no state and adapts the three-argument row-scoped callback shape to the pane icon dialog's
 * scoped content, unboxing the Integer flags.
 */
package com.fennoria.android_main.ui.compose;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class PaneIconSingletonLambda implements Function3 {

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$PaneIconListDialogScreenKt.scopedContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
    }
}
