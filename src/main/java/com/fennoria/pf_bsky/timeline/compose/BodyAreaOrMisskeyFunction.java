/*
 * Adapts two one-argument callbacks selected by variant. Variant 0 hands a tag string and the
 * captured tag-click callback to the body area handler. Any other variant passes an Integer index
 * with the captured publish view model to the reply image click handler.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function1;

public final class BodyAreaOrMisskeyFunction implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final Object captured;

    public BodyAreaOrMisskeyFunction(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (variant) {
            case 0:
                {
                    Function1 onTagClick = (Function1) captured;
                    // The tag string goes first and the callback second, the reverse of how they
                    // arrive.
                    return BsBodyAreaKt.onTagAnnotation((String) argument, onTagClick);
                }
            default:
                return MisskeyPublishScreenKt.onReplyPostImageClick((MisskeyPublishViewModel) captured, (Integer) argument);
        }
    }
}
