/*
 * Two-argument composable function. Tag 0 emits
 * ComposableSingletons$BackgroundPostRecommendationDialogKt.renderRecommendationTextG, and any
 * other tag emits the Mst publish bottom toolbar's feed icon.
 */
package com.fennoria.publish_common.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_mst.cmp.components.ComposableSingletons$MstPublishBottomToolbarKt;

import kotlin.jvm.functions.Function2;

public final class SwitchingToolbarComposableLambda
    implements Function2{
    // Selects which lambda body invoke runs
    public final int $switchingField;
    public SwitchingToolbarComposableLambda(int i) {
        this.$switchingField = i;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$switchingField) {
            case 0:
                return ComposableSingletons$BackgroundPostRecommendationDialogKt.renderRecommendationTextG((Composer) obj, (Integer) obj2);
            default:
        }
        // Both branches cast the arguments the same way, so only the tag decides which composable
        // runs.
        return ComposableSingletons$MstPublishBottomToolbarKt.feedIcon((Composer) obj, (Integer) obj2);
    }
}
