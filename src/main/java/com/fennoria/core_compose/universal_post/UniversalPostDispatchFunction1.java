/*
 * Gives five unrelated one-argument calls the single Function1 type. The receiver fixed at
 * construction is cast to the type each kind expects and passed first, followed by the invoke
 * argument. Kinds 0 to 3 each call one helper, and every other kind, negatives included, calls
 * MisskeyPublishViewModel.onVisibilityButtonClick2 with a Boolean. A mismatched receiver or
 * argument fails with ClassCastException only when invoke runs.
 */
package com.fennoria.core_compose.universal_post;

import com.fennoria.db.EventLogQueries;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenListener;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function1;
import kq.w_2;

import ua.c_2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

import y3.h_2;

public final class UniversalPostDispatchFunction1 implements Function1 {
    public final int dispatchKind;
    public final Object receiver;

    public UniversalPostDispatchFunction1(Object receiver, int dispatchKind) {
        this.dispatchKind = dispatchKind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object arg0) {
        return switch (dispatchKind) {
            case 0 -> UniversalImageAreaKt.updateImageSize((i1.r1_2) receiver, (h_2) arg0);
            // The receiver is a w_2 and the argument a c_2 row, both handed to
            // EventLogQueries.mapSelectRow, which produces the result.
            case 1 -> EventLogQueries.mapSelectRow((w_2) receiver, (c_2) arg0);
            case 2 -> BsTimelineScreenKt.onPostLongClick((BsTimelineViewModel) receiver, (FeedDefsFeedViewPost) arg0);
            // The receiver goes first and the URL string second, unlike
            // MstProfileScreenKt.onLinkLongClick in UniversalPostLookupFunction1, which takes the
            // string first.
            case 3 -> MstProfileScreenKt.onUrlClick((MstProfileScreenListener) receiver, (String) arg0);
            default -> MisskeyPublishViewModel.onVisibilityButtonClick2((MisskeyPublishViewModel) receiver, (Boolean) arg0);
        };
    }
}
