package com.fennoria.core_compose;

import com.fennoria.pf_bsky.chat.BsChatScreenKt;
import com.fennoria.pf_bsky.timeline.compose.BsActionButtonWithThreadgateIconAreaKt;
import com.fennoria.publish_common.util.AndroidPublishImageShrinker;

import kq.a_2;
import kq.l_2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion;

/**
 * A no-argument action over two captured values. $arity 0 to 2 have their own case, and any other
 * value describes an ignored file type.
 */
public final class ThumbnailConfigAction0 implements a_2
{
    public final int $arity;
    public final Object first;
    public final Object second;
    
    public ThumbnailConfigAction0(final int $arity, final Object first, final Object second) {
        this.$arity = $arity;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final Object invoke() {
        switch (this.$arity) {
            default: {
                // For this branch, both captured values must be Strings, or the casts throw.
                return AndroidPublishImageShrinker.describeIgnoredFileType((String)this.first, (String)this.second);
            }
            case 0: {
                return ThumbnailLayoutConfigDialogKt.onFennoRiaOriginalSelected((a_2)this.first, (a_2)this.second);
            }
            case 1: {
                // first is the callback and second the selected message union, which it receives.
                return BsChatScreenKt.onUnionSelected((l_2)this.first, (ConvoDefsMessageUnion)this.second);
            }
            case 2: {
                return BsActionButtonWithThreadgateIconAreaKt.invokeCallbackSecond((l_2)this.first, (FeedDefsFeedViewPost)this.second);
            }
        }
    }
}
