/*
 * A one-argument function that dispatches on kind. Kind 0 passes a string and the stored Function1
 * to the link long-click handler. Kind 1 wraps the value and the stored function in a new
 * ViewModelHolder. Any other kind sends the selected post to a publish view model.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.core.universal_post.UniversalPost;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kotlin.jvm.functions.Function1;

import scrolling.ViewModelHolder;
import scrolling.ViewModelSource;

public final class ChatScreenComposeHandler implements Function1 {
    public final int kind;
    public final Object target;

    public ChatScreenComposeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return BsChatScreenKt.onLongClickLinkAnnotation(
                        (String) value, (Function1) target);
            // Unlike the other branches, this one creates a fresh object on every call rather than
            // delegating to a static method.
            case 1:
                return new ViewModelHolder(
                        (ViewModelSource) value,
                        (Function1) target);
            default:
                return MastodonPublishScreenKt.onLinkToOtherPostSelected(
                        (MastodonPublishViewModel) target, (UniversalPost) value);
        }
    }
}
