/*
 * Chooses between two preview composables by the index fixed at construction. Index 0 calls
 * BsProfileEditScreenKt.PreviewLoadingContent, and any other value calls
 * PreviewUniversalPostContentKt.PreviewBlueskyPostContentPreview2. Both get the stored arg plus
 * the Composer and unboxed Integer.
 */
package com.fennoria.profile_edit_bsky;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_common.ui.PreviewUniversalPostContentKt;

import kotlin.jvm.functions.Function2;

public final class BsProfileEditSwitchLambda2 implements Function2 {
    public final int arg;
    public final int index;

    /**
     * The first parameter becomes arg and the second becomes index, so new
     * BsProfileEditSwitchLambda2(0, 1) takes the default branch.
     */
    public BsProfileEditSwitchLambda2(int i, int i2) {
        this.index = i2;
        this.arg = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return BsProfileEditScreenKt.PreviewLoadingContent(this.arg, composer, intValue);
            default:
                return PreviewUniversalPostContentKt.PreviewBlueskyPostContentPreview2(this.arg, composer, intValue);
        }
    }
}
