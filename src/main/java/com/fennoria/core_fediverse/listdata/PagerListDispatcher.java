/*
 * Holds a target and a case number, and on invoke casts the target for one of seven static calls
 * chosen by the number, returning whatever that call returns. Cases 0 to 5 each expect a different
 * owner type, so the number and the target must match when the dispatcher is built. A mismatch
 * surfaces as ClassCastException at invoke time, not at construction.
 */
package com.fennoria.core_fediverse.listdata;

import com.fennoria.main_usecase_impl.ShowRTimelineLimitExceededDialogPresenter;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsScreenKt;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileUserOtherMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.publish_common.presenter.PublishDelegate;

public final class PagerListDispatcher implements kq.a_2 {
    public final int caseId;
    public final Object target;

    public PagerListDispatcher(Object obj, int fieldId) {
        this.caseId = fieldId;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0:
                return MkyPagerListData.createMisskeyIdConverter((MkyPagerListData) target);
            case 1:
                return ShowRTimelineLimitExceededDialogPresenter.reshowDialogFromPassphrase((ShowRTimelineLimitExceededDialogPresenter) target);
            case 2:
                return MkyClipsScreenKt.callRefreshClips((MkyClipsViewModel) target);
            case 3:
                return MkyProfileUserOtherMenuPresenter.onCopyDialogDismiss((MkyProfileUserOtherMenuPresenter) target);
            case 4:
                return MkyTimelineViewModel.getBottomShortcutButtonPresenter((MkyTimelineViewModel) target);
            case 5:
                return MstTimelineFragment2.describeActivatedOnViewPagerState((MstTimelineFragment2) target);
            // Any number outside 0 to 5 lands here and requires the target to be a kq.a_2, which
            // is passed on to PublishDelegate.invokeCallback.
            default:
                return PublishDelegate.invokeCallback((kq.a_2) target);
        }
    }
}
