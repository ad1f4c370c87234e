/*
 * Gives four one-argument calls the single Function1 type. Invoke casts the captured receiver and
 * the argument to the types the chosen kind expects. Kind 0 calls
 * UniversalImageAreaKt.updateGridSize. Kind 1 calls EventLogQueries.mapSearchRow. Kind 2 calls
 * BsTimelineScreenKt.onPostMenuClick. Every other kind calls MstProfileScreenKt.onLinkLongClick.
 */
package com.fennoria.core_compose.universal_post;

import com.fennoria.db.EventLogQueries;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;

import kotlin.jvm.functions.Function1;
import kq.w_2;

import ua.c_2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

import y3.h_2;

public final class UniversalPostLookupFunction1 implements Function1 {
    public final int dispatchKind;
    public final Object receiver;

    public UniversalPostLookupFunction1(Object receiver, int dispatchKind) {
        this.dispatchKind = dispatchKind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object arg0) {
        return switch (dispatchKind) {
            case 0 -> UniversalImageAreaKt.updateGridSize((i1.r1_2) receiver, (h_2) arg0);
            case 1 -> EventLogQueries.mapSearchRow((w_2) receiver, (c_2) arg0);
            case 2 -> BsTimelineScreenKt.onPostMenuClick((BsTimelineViewModel) receiver, (FeedDefsFeedViewPost) arg0);
            // For this helper the string argument comes first and the receiver, a Function1,
            // second, the reverse of the other branches.
            default -> MstProfileScreenKt.onLinkLongClick((String) arg0, (Function1) receiver);
        };
    }
}
