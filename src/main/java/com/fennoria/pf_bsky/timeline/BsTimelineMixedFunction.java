/*
 * Maps one-argument callbacks onto four handlers chosen by kind: repost clicks on a Bluesky
 * timeline post, user icon clicks in the reposted-users dialog, hashtag clicks forwarded through a
 * captured Function1, and the colour label dialog of an MstTimelineViewModel. target carries the
 * captured receiver and obj the event value.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.domain.ColorBox;
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersDialogPresenter;
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersDialogState;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class BsTimelineMixedFunction implements Function1 {
    public final int kind;
    public final Object target;

    public BsTimelineMixedFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind selects which captured lambda body runs
        switch (kind) {
            case 0:
                return BsTimelineScreenKt.onRepostClick((BsTimelineViewModel) target, (FeedDefsFeedViewPost) obj);
            case 1:
                return BsRepostedUsersDialogPresenter.onUserIconClick((BsRepostedUsersDialogState) target, (ActorDefsProfileViewBasic) obj);
            case 2:
                // Unlike the other cases, this call takes the argument first and the captured
                // Function1 second.
                return MstProfileScreenKt.onHashtagClick((String) obj, (Function1) target);
            // Every kind above 2 lands here.
            default:
                return MstTimelineViewModel.showColorLabelSettingDialog2((MstTimelineViewModel) target, (ColorBox) obj);
        }
    }
}
