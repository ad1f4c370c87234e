/*
 * Works as a stateless Function1 whose variant decides how the argument is read. Variant 0 passes
 * a PrefUtil2.Editor to the thumbnail single photo size saver; any other variant passes a String
 * to the chat screen's link text helper.
 */
package com.fennoria.core_compose;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.pf_bsky.chat.BsChatScreenKt;

import kotlin.jvm.functions.Function1;

public final class StringActionLambda implements Function1 {
    public final int variant;

    public StringActionLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return ThumbnailSizeDialogPresenter.saveSinglePhotoSizeToEditor((PrefUtil2.Editor) obj);
            default:
                return BsChatScreenKt.ignoreLinkText((String) obj);
        }
    }
}
