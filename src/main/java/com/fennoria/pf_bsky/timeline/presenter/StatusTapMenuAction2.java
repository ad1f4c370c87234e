/*
 * Bundles one of two zero-argument menu actions into a Function0. The stored subject and context
 * are cast for the chosen branch and passed, with the typed callback, to one static helper whose
 * result is returned. The same slots carry a timeline view model and post in one branch, and
 * tab-related objects in the other.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.core.api.MainViewModel;
import com.fennoria.main_usecase_api.MainUseCaseProvider2;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.MstAddMainOtherMenuItemsCmpUseCase;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Shared callback class; caseIndex selects which menu action is run
public final class StatusTapMenuAction2 implements Function0 {
    public StatusTapMenuAction2(Object subject, Object context, Function0 action, int caseIndex) {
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
        // Only 0 has its own branch; every other value, not just 1, runs the default.
        switch (caseIndex) {
            case 0:
                BsTimelineViewModel p = (BsTimelineViewModel) this.subject;
                FeedDefsFeedViewPost post = (FeedDefsFeedViewPost) this.context;
                Function0 f = this.action;
                return BsStatusTapMenuPresenterKt.replyAction(p, post, f);
            default: {
                // The default reuses subject and context for a MainUseCaseProvider2 and a
                // MainViewModel, and passes the callback as the last argument in both branches.
                MainUseCaseProvider2 tab = (MainUseCaseProvider2)this.subject;
                MainViewModel mainVM = (MainViewModel)this.context;
                Function0 onModified = this.action;
                return MstAddMainOtherMenuItemsCmpUseCase.addUserTabToHome(tab, mainVM, onModified);
            }
        }
    }
}
