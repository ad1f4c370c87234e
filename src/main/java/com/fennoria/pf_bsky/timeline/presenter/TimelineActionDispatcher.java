/*
 * Bundles one of six single-object actions into a Function0. Only a subject and a branch number
 * are stored. invoke casts the subject to the type its branch expects, passes it alone to one
 * static helper and returns the helper's result. Because the subject is untyped, a caller must
 * pick the branch number that matches the object it supplies; otherwise invoke throws
 * ClassCastException.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.domain.ScreenNameWIN;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.FragmentUtil;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyHashtagSubMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.DeleteAndRedraftPresenter;
import com.fennoria.publish_bsky.BlueskyPublishActivity;

import kotlin.jvm.functions.Function0;

// Shared callback class; caseIndex selects which action is run on the subject
public final class TimelineActionDispatcher implements Function0 {
    /**
     * The subject comes first and the branch number second; no other state is kept.
     */
    public TimelineActionDispatcher(Object subject, int target) {
        caseIndex = target;
        this.subject = subject;
    }

    public final int caseIndex;
    public final Object subject;

    @Override
    public Object invoke() {
        // 0 to 4 each have a branch; 5 or any other value treats the subject as the publish
        // activity.
        switch (caseIndex) {
            case 0:
                final BsTimelineViewModel p = (BsTimelineViewModel) this.subject;
                return BsStatusLongClickMenuPresenterKt.updateAllTabs2(p);
            case 1:
                final ScreenNameWIN screenName = (ScreenNameWIN) this.subject;
                // A null subject passes the cast and reaches the helper as null.
                return FragmentUtil.describeMissingAccount(screenName);
            case 2:
                final MkyHashtagSubMenuPresenter p2 = (MkyHashtagSubMenuPresenter) this.subject;
                return MkyHashtagSubMenuPresenter.dismissConfirmMuteDialogAction(p2);
            case 3:
                final SearchAroundNotesRepository2 p3 = (SearchAroundNotesRepository2) this.subject;
                return SearchAroundNotesRepository2.describeUserSearch(p3);
            case 4:
                final DeleteAndRedraftPresenter p4 = (DeleteAndRedraftPresenter) this.subject;
                return DeleteAndRedraftPresenter.dismissConfirmDialogFromLambda(p4);
            default:
                final BlueskyPublishActivity activity = (BlueskyPublishActivity) this.subject;
                // This is the only branch that passes an activity; all the others pass a view
                // model, presenter, repository or name.
                return BlueskyPublishActivity.onPublishCompleted(activity);
        }
    }
}
