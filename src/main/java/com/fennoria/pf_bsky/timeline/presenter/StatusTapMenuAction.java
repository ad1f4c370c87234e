/*
 * Bundles one of three zero-argument menu actions into a Function0. Two untyped objects and a
 * typed callback are stored with a branch number. invoke casts the two objects for the chosen
 * branch and calls one static helper, passing the callback last, then returns that helper's
 * result. The callback's type is checked when the instance is built; the other two are checked
 * only when the action runs.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.MstAddMainOtherMenuItemsCmpUseCase;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import coroutine.LaunchScope;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Shared callback class; caseIndex selects which menu action is run
public final class StatusTapMenuAction implements Function0 {
    /**
     * action is typed Function0, so unlike subject and context its type is checked at
     * construction.
     */
    public StatusTapMenuAction(Object subject, Object context, Function0 action, int caseIndex) {
        this.caseIndex = caseIndex;
        this.subject = subject;
        this.context = context;
        this.action = action;
    }

    public final int caseIndex;
    public final Object subject;
    public final Object context;
    public final Function0 action;

    @Override
    public Object invoke() {
        // 0 and 1 have their own branches; 2 or any other value runs the default.
        switch (caseIndex) {
            case 0:
                FeedDefsFeedViewPost post = (FeedDefsFeedViewPost) this.subject;
                {
                    BsTimelineViewModel p = (BsTimelineViewModel) this.context;
                    Function0 f = action;
                    // The post sits in subject and the view model in context, and the helper takes
                    // the view model first.
                    return BsStatusTapMenuPresenterKt.reportPostAction(p, post, f);
                }
            case 1:
                AccountIdWIN accountId = (AccountIdWIN) this.subject;
                {
                    LaunchScope coro = (LaunchScope) this.context;
                    Function0 f = action;
                    // Here subject must be an AccountIdWIN and context a LaunchScope, passed in
                    // field order.
                    return MstAddMainOtherMenuItemsCmpUseCase.openPersonalTimeline(accountId, coro, f);
                }
            default:
                MstTimelineViewModel p = (MstTimelineViewModel) this.subject;
                {
                    Status status = (Status) this.context;
                    Function0 f = action;
                    return MstTootTapMenuPresenterKt.virtualCopyAction(p, status, f);
                }
        }
    }
}
