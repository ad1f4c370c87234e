/*
 * Shares one Function2 class between a composable and a view-model callback. Kind 0 renders
 * FennoRiaTitleRowKt.a with a captured DrawableResourceWithColor, the Composer and flags. Other
 * kinds pass a captured MastodonPublishViewModel, a String and a Boolean to
 * MastodonPublishViewModel.r.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.DrawableResourceWithColor;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TitleRowViewModelLambda implements Function2 {
    // Selects the call made by invoke()
    public final int kind;
    public final Object captured;

    public TitleRowViewModelLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return FennoRiaTitleRowKt.a((DrawableResourceWithColor) this.captured, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // The Boolean is passed boxed, so a null is not rejected here, unlike the Integer
                // unboxing in kind 0.
                return MastodonPublishViewModel.r((MastodonPublishViewModel) this.captured, (String) obj, (Boolean) obj2);
        }
    }
}
