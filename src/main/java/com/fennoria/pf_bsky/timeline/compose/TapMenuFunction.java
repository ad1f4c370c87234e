/*
 * A no-argument menu action chosen by kind. Kind 0 runs the reposted-users action for a post, kind
 * 1 shows the user click menu for a profile, and any other kind runs openOriginalPostAction with a
 * URL and an MstTimelineViewModel. Every branch also passes on the stored onDismiss callback.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsUserClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class TapMenuFunction implements Function0 {
    public final Object target;
    public final Object viewModel;
    public final int kind;
    public final Function0 onDismiss;

    /**
     * In this general constructor obj goes to viewModel and obj2 to target. invoke casts both
     * according to kind, so their types must match the chosen kind or a ClassCastException follows
     * at call time.
     */
    public TapMenuFunction(Object obj, Object obj2, Function0 noArgFunction, int i) {
        this.kind = i;
        this.viewModel = obj;
        this.target = obj2;
        this.onDismiss = noArgFunction;
    }


    /**
     * A convenience form that always uses kind 1, the user click menu, with typed parameters so no
     * cast can fail.
     */
    public TapMenuFunction(ActorDefsProfileViewBasic user, BsTimelineViewModel viewModel, Function0 onDismiss) {
        this.kind = 1;
        this.target = user;
        this.viewModel = viewModel;
        this.onDismiss = onDismiss;
    }


    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FeedDefsFeedViewPost it = (FeedDefsFeedViewPost) this.target;
                BsTimelineViewModel timelineViewModel = (BsTimelineViewModel) this.viewModel;
                return BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenterKt.repostedUsersAction(timelineViewModel, it, this.onDismiss);
            case 1:
                ActorDefsProfileViewBasic user = (ActorDefsProfileViewBasic) this.target;
                BsTimelineViewModel userViewModel = (BsTimelineViewModel) this.viewModel;
                return BsUserClickMenuPresenterKt.showUserClickMenu(userViewModel, user, this.onDismiss);
            default:
                // In this branch the fields hold swapped roles: viewModel carries the URL string
                // and target carries the view model.
                String originalUrl = (String) this.viewModel;
                MstTimelineViewModel mstViewModel = (MstTimelineViewModel) this.target;
                return MstTootTapMenuPresenterKt.openOriginalPostAction(originalUrl, mstViewModel, this.onDismiss);
        }
    }
}
