/*
 * Adapts ComposableSingletons$DraftListDialogKt.renderDeleteAction to Function3, taking a RowScope
 * receiver, a Composer and an Integer.
 */
package com.fennoria.publish_common.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class DraftListDialogContentLambda
    implements Function3{
    public DraftListDialogContentLambda() {
    }
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The casts fix the argument order that callers must follow.
        return ComposableSingletons$DraftListDialogKt.renderDeleteAction((RowScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
