/*
 * Bundles one of three zero-argument menu actions into a Function0. Three untyped objects and a
 * branch number are stored. invoke casts them to the branch's types, passes them to one static
 * helper and returns its result. Branch 1 and the default both treat subject as an
 * MstTimelineViewModel but expect different objects in context and callback. A caller must
 * therefore match all three slots to the branch number, not just the first.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.core.snackbar.SnackbarEventBus;
import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddTabConfigMenuItemsCmpUseCase;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Shared callback class; caseIndex selects which menu action is run
public final class StatusLongClickMenuAction implements Function0 {
    /**
     * The branch number goes last, and the three objects are untyped, so their roles change from
     * branch to branch.
     */
    public StatusLongClickMenuAction(Object subject, Object context, Object callback, int caseIndex) {
        this.caseIndex = caseIndex;
        this.subject = subject;
        this.context = context;
        this.callback = callback;
    }

    public final int caseIndex;
    public final Object subject;
    public final Object context;
    public final Object callback;

    @Override
    public Object invoke() {
        // 0 and 1 have branches; 2 or any other value runs the default.
        switch (caseIndex) {
            case 0:{
                FeedDefsFeedViewPost post = (FeedDefsFeedViewPost) this.subject;
                {
                    BsTimelineViewModel p = (BsTimelineViewModel) this.context;
                    Function0 f = (Function0) this.callback;
                    // The view model comes from context and the post from subject, and the helper
                    // takes the view model first.
                    return BsStatusLongClickMenuPresenterKt.resetCounts(p, post, f);
                }
            }
            case 1:{
                MstTimelineViewModel p = (MstTimelineViewModel) this.subject;
                {
                    SnackbarEventBus snackbarEventBus = (SnackbarEventBus) this.context;
                    SimpleJsonViewerPresenter simpleJsonViewPresenter = (SimpleJsonViewerPresenter) this.callback;
                    // In this branch callback holds a viewer presenter rather than a function.
                    return MstTootLongClickMenuPresenterKt.showJsonDumpByFile(p, snackbarEventBus, simpleJsonViewPresenter);
                }
            }
            default:{
                MstTimelineViewModel p = (MstTimelineViewModel) this.subject;
                {
                    PaneInfo paneInfo = (PaneInfo) this.context;
                    Function0 f = (Function0) this.callback;
                    // Here context must be PaneInfo and callback a Function0, passed in field
                    // order after the view model.
                    return MstAddTabConfigMenuItemsCmpUseCase.openUserOnlyTimeline(p, paneInfo, f);
                }
            }
        }
    }
}
