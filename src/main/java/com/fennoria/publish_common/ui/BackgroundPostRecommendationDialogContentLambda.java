/*
 * Adapts ComposableSingletons$BackgroundPostRecommendationDialogKt.renderRecommendationTextH to
 * Function3, so it can be passed where content taking a RowScope, Composer and Integer is
 * expected.
 */
package com.fennoria.publish_common.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class BackgroundPostRecommendationDialogContentLambda
    implements Function3{
    public BackgroundPostRecommendationDialogContentLambda() {
    }
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The untyped arguments are cast in RowScope, Composer, Integer order.
        return ComposableSingletons$BackgroundPostRecommendationDialogKt.renderRecommendationTextH((RowScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
