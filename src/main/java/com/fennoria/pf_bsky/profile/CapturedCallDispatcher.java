/*
 * Stores a selector and two captured objects when constructed. When invoked with no arguments, it
 * casts both objects to the parameter types of the chosen target and forwards them to one of four
 * static functions, returning that result unchanged. The fields are final, so an instance makes
 * the same call every time.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.core.util.MyImeHandler;
import com.fennoria.domain_bsky.BsFeed;
import com.fennoria.pf_bsky.timeline.compose.FeedItemKt;
import com.fennoria.pf_fediverse.mky_notifications.RenderMkyNotificationKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;

import e2.a0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

/**
 * キャプチャした値をフィールドに保持し、caseIndex で処理を選ぶ kotlin lambda。
 */
public final class CapturedCallDispatcher implements Function0 {
    /**
     * 0, 1 and 2 pick their own cases, and every other value, such as 3 or -1, takes the default
     * branch.
     */
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public CapturedCallDispatcher(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // The casts run only here, so a captured object of the wrong type fails with
        // ClassCastException when the lambda is invoked, not when it is constructed.
        switch (caseIndex) {
            case 0: return BsProfileScreenKt.onBlockClick((Function1) first, (ActorDefsProfileViewDetailed) second);
            case 1: return FeedItemKt.invokeFeedCallback((Function1) first, (BsFeed) second);
            case 2: return RenderMkyNotificationKt.notifyLongClickNotification((MkyTimelineScreenListener) first, (fw.x_2) second);
            default: return BlueskyPublishScreenKt.showImeAction((MyImeHandler) first, (a0_2) second);
        }
    }
}
