/*
 * One-argument dispatcher over a receiver and an item captured at construction. Kind 0 passes a
 * theme view model, r1_2 state and the Integer argument to the theme item selection handler. Every
 * other kind passes a timeline listener, a feed post and the Integer to the post item action.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;

import i1.r1_2;

import kq.l_2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class ThemeItemLambda implements l_2 {
    /**
     * Holds r1_2 state for kind 0 and a FeedDefsFeedViewPost for other kinds; it is cast only when
     * invoke runs.
     */
    public final Object item;
    public final int kind;
    public final Object receiver;

    public ThemeItemLambda(int kind, Object receiver, Object item) {
        this.kind = kind;
        this.receiver = receiver;
        this.item = item;
    }

    @Override
    public final Object invoke(Object value) {
        // The Integer argument is passed boxed, so null reaches the target unchanged rather than
        // failing here.
        switch (this.kind) {
            case 0:
                return ThemeConfigScreenKt.onThemeItemSelected((ThemeConfigViewModel2) this.receiver, (r1_2) this.item, (Integer) value);
            default:
                return BsPostItemKt.onPostItemAction((BsTimelineScreenListener) this.receiver, (FeedDefsFeedViewPost) this.item, (Integer) value);
        }
    }
}
