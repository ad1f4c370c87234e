/*
 * Dispatches a composable call, a Composer plus an Integer, to one of three content lambdas that
 * take no captured state, selected by switching_field. The Composer and the unboxed int are taken
 * once, before the switch, and passed through unchanged.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.core_compose.account_reorder.ComposableSingletons$AccountReorderScreenKt;
import com.fennoria.publish_common.presenter.ComposableSingletons$MediaTypeSelectAreaKt;

public final class MultiSingletonComposableLambda implements functions.Function2 {
    public final int switching_field;

    public MultiSingletonComposableLambda(int i) {
        this.switching_field = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.switching_field;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // 0 picks the thumbnail layout config content, 1 the account reorder content, and every
        // other value the media type select area.
        switch (i) {
            case 0:
                return ComposableSingletons$ThumbnailLayoutConfigDialogKt.thumbnailLayoutConfigLambda(composer, intValue);
            case 1:
                return ComposableSingletons$AccountReorderScreenKt.accountReorderLambda(composer, intValue);
            default:
                return ComposableSingletons$MediaTypeSelectAreaKt.mediaTypeSelectLambda(composer, intValue);
        }
    }
}
