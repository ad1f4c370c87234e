/*
 * Dispatches a one-argument call by kind. Kind 0 passes a long-clicked timeline post to
 * onPostLongClick along with the captured view model. Any other kind ignores target and wraps the
 * SecretKey argument in a new DrawableResourceItem.
 */
package com.fennoria.pf_bsky.timeline;

import javax.crypto.SecretKey;

import crypto.DrawableResourceItem;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class BsTimelineScreenFunction implements Function1 {
    public final int kind;
    public final Object target;

    public BsTimelineScreenFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind selects which captured lambda body runs
        switch (kind) {
            case 0:
                return BsTimelineScreenKt.onPostLongClick((BsTimelineViewModel) target, (FeedDefsFeedViewPost) obj);
            default:
                SecretKey secretKey = (SecretKey) obj;
                return new DrawableResourceItem(secretKey);
        }
    }
}
