/*
 * Stores two objects that kind decides how to cast. For 0 it forwards a MstTimelineViewModel and
 * an a_2 to scrollToBottomAction, and for 1 a List and a MaterialButton to
 * LegacyBlueskyPublishActivity.describeLanguageButton. Any other value forwards a presenter and
 * its ShowRecommendation state to BackgroundPostRecommendationDialogKt.declineRecommendation.
 */
package com.fennoria.pf_fediverse.mst_notifications.presenter;

import com.google.android.material.button.MaterialButton;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationPresenter;
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationState;
import com.fennoria.publish_common.ui.BackgroundPostRecommendationDialogKt;

import java.util.List;

import kq.a_2;

// Shared lambda body; kind selects which action runs.
public final class MstNotificationRecommendationAction implements a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Casts are deferred to invoke. Pairing kind 1 with objects that are not a List and a
     * MaterialButton still constructs, and throws ClassCastException only when invoked.
     */
    public MstNotificationRecommendationAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MstNotificationLongClickMenuPresenterKt.scrollToBottomAction((MstTimelineViewModel) this.first, (a_2) this.second);
            case 1:
                return LegacyBlueskyPublishActivity.describeLanguageButton((List) this.first, (MaterialButton) this.second);
            default:
                return BackgroundPostRecommendationDialogKt.declineRecommendation((BackgroundPostRecommendationPresenter) this.first, (BackgroundPostRecommendationState.ShowRecommendation) this.second);
        }
    }
}
