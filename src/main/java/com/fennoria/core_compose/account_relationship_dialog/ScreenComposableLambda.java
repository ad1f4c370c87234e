/*
 * Forwards a Compose recomposition call, a Composer plus a boxed Integer, to one of two screens'
 * recomposeLambda, with the captured changed value first. Id 0 selects the relation manager screen
 * and any other id selects the image crop screen.
 */
package com.fennoria.core_compose.account_relationship_dialog;

import com.fennoria.image_crop.ImageCropScreenKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ScreenComposableLambda implements Function2 {
    public final int classId;
    public final int changed;

    /**
     * The arguments arrive as (changed, classId), the reverse of the field order, so swapping them
     * at a call site selects the wrong screen or passes the wrong value.
     */
    public ScreenComposableLambda(int i, int i2) {
        this.classId = i2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                return MultiAccountRelationManagerScreenKt.recomposeLambda(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ImageCropScreenKt.recomposeLambda(this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
