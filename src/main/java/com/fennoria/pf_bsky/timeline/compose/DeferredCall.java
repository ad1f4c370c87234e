/*
 * Holds a kind code and two captured arguments, and when invoked with no arguments forwards them
 * to one of two functions chosen by kind.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyListMemberPresenter;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class DeferredCall implements Function0 {
    public final Object firstArg;
    public final int kind;
    public final Object secondArg;

    /**
     * Callers must pass arguments whose types match the kind, because invoke casts them and a
     * mismatch fails with ClassCastException only when the call runs.
     */
    public DeferredCall(int i, Object obj, Object obj2) {
        this.kind = i;
        this.firstArg = obj;
        this.secondArg = obj2;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BsPostItemKt.onLongClickVideoInEmbed((BsTimelineScreenListener) this.firstArg, (FeedDefsFeedViewPost) this.secondArg);
            // Every kind other than 0 lands here, and both arguments are read as strings.
            default:
                return MkyListMemberPresenter.describeListUserIds((String) this.firstArg, (String) this.secondArg);
        }
    }
}
