/*
 * Bundles one of two zero-argument menu actions into a Function0. All three stored objects are
 * untyped. invoke casts them for the chosen branch, calls one static helper and returns its
 * result. One branch ends with a callback and the other with pane configuration, so the third slot
 * is not always a function.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddTabConfigMenuItemsAndroid2UseCase;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Shared callback class; caseIndex selects which menu action is run
public final class StatusTapMenuAction3 implements Function0 {
    public StatusTapMenuAction3(Object subject, Object context, Object action, int caseIndex) {
        this.caseIndex = caseIndex;

        this.subject = subject;
        this.context = context;
        this.action = action;
    }


    /**
     * Only 0 has its own branch; every other value runs the default.
     */
    public final int caseIndex;
    public final Object subject;
    public final Object context;
    /**
     * This field is typed Object because branch 0 needs a Function0 here and the default needs a
     * PaneInfo.
     */
    public final Object action;

    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0:
                BsTimelineViewModel p = (BsTimelineViewModel) this.subject;
                FeedDefsFeedViewPost post = (FeedDefsFeedViewPost) this.context;
                Function0 funcSourceImpl = (Function0) this.action;
                return BsStatusTapMenuPresenterKt.repostAction(p, post, funcSourceImpl);
            default: {
                MkyTimelineFragment2 tab = (MkyTimelineFragment2)this.subject;
                MkyTimelineViewModel mainVM = (MkyTimelineViewModel)this.context;
                PaneInfo configurationPaneInfo = (PaneInfo)this.action;
                // No callback is passed in this branch; the fragment, the view model and the pane
                // info go to the helper in field order.
                return MkyAddTabConfigMenuItemsAndroid2UseCase.openUserOnlyTimeline(tab, mainVM, configurationPaneInfo);
            }
        }
    }
}
