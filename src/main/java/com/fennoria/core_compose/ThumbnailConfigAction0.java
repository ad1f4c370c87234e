/*
 * A no-argument callback whose two stored values change meaning with $arity. They may be two
 * Function0s for onFennoRiaOriginalSelected, a Function1 paired with a chat message union or a
 * feed post, or two Strings for describeIgnoredFileType.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_bsky.chat.BsChatScreenKt;
import com.fennoria.pf_bsky.timeline.compose.BsActionButtonWithThreadgateIconAreaKt;
import com.fennoria.publish_common.util.AndroidPublishImageShrinker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion;

public final class ThumbnailConfigAction0 implements Function0
{
    public final int $arity;
    public final Object first;
    public final Object second;
    
    /**
     * $arity is passed first. Values 0 to 2 pick the named cases, and any other value, such as 3,
     * reaches describeIgnoredFileType, so in that case both values must be Strings.
     */
    public ThumbnailConfigAction0(final int $arity, final Object first, final Object second) {
        this.$arity = $arity;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final Object invoke() {
        switch (this.$arity) {
            default: {
                return AndroidPublishImageShrinker.describeIgnoredFileType((String)this.first, (String)this.second);
            }
            case 0: {
                return ThumbnailLayoutConfigDialogKt.onFennoRiaOriginalSelected((Function0)this.first, (Function0)this.second);
            }
            case 1: {
                return BsChatScreenKt.onUnionSelected((Function1)this.first, (ConvoDefsMessageUnion)this.second);
            }
            case 2: {
                return BsActionButtonWithThreadgateIconAreaKt.invokeCallbackSecond((Function1)this.first, (FeedDefsFeedViewPost)this.second);
            }
        }
    }
}
