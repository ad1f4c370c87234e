/*
 * Bundles one of three zero-argument menu actions into a Function0. Three untyped objects and a
 * branch number are stored once. invoke casts the objects to that branch's types and forwards them
 * to one static helper, whose result it returns. The meaning of each object slot changes from
 * branch to branch, so the branch number and the objects must be chosen together.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_fediverse.MstAddMainOtherMenuItemsCmpUseCase;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMediaSubMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMediaSubMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstFedibirdFollowSubscribeDialogPresenter;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Instance;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Shared callback class; caseIndex selects which menu action is run
public final class MediaMenuAction implements Function0 {
    /**
     * Unlike most dispatchers in this package, the branch number is the last argument; subject and
     * context can be swapped without a compile error because all three objects are typed Object.
     */
    public MediaMenuAction(
            Object subject,
            Object context,
            Object action,
            int caseIndex) {
        this.caseIndex = caseIndex;

        this.subject = subject;
        this.context = context;
        this.action = action;
    }


    public final int caseIndex;

    public final Object subject;
    public final Object context;
    public final Object action;

    @Override
    public Object invoke() {

        // 0 and 1 have branches; 2 or any other value runs the default.
        switch(caseIndex) {
            case 0:
                final BsPinPresenter presenter = (BsPinPresenter)subject;
                FeedDefsFeedViewPost statusToUnpin = (FeedDefsFeedViewPost)this.context;
                return  BsStatusTapMenuPresenterKt.unpinPostAction(presenter, statusToUnpin, (Function0) action);
            case 1:
                MstFedibirdFollowSubscribeDialogPresenter presenter2 = (MstFedibirdFollowSubscribeDialogPresenter) this.subject;
                // In this branch the third object is a capabilities value, not a callback, so
                // action does not always hold a function.
                return MstAddMainOtherMenuItemsCmpUseCase.showFedibirdFollowDialog(presenter2, (AccountIdWIN) context, (Instance.FedibirdCapabilities) action);
            default:
                MkyMediaSubMenuPresenter p2 = (MkyMediaSubMenuPresenter)this.subject;
                // Here context must be an MkyTimelineViewModel and action a Function0, in the same
                // order the helper takes them.
                return MkyMediaSubMenuPresenterKt.singleThumbnailSizeAction(p2, (MkyTimelineViewModel)this.context, (Function0)this.action);
        }

    }
}
