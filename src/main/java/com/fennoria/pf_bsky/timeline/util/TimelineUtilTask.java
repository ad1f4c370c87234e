/*
 * Function0 with one captured object whose meaning depends on the variant; invoke casts it and
 * returns the result of a matching static call or constructor. Variants 0 to 7 each cast target to
 * a different type and pass it to a different class. The default branch instead treats target as a
 * State and copies its current value.
 */
package com.fennoria.pf_bsky.timeline.util;

import androidx.work.impl.WorkDatabase_Impl;

import com.fennoria.android_core.repository.NotificationRepository;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstFedibirdFollowSubscribeDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter2;
import com.fennoria.publish_mky.MisskeyPublishActivity;
import com.fennoria.ui_core.usecase.NotificationDelegate;

import f2.d_2;

import androidx.compose.runtime.State;

import java.util.List;

import kotlin.jvm.functions.Function0;

import pa.v_2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsGeneratorView;

public final class TimelineUtilTask implements Function0 {
    public final Object target;
    public final int switching_field;

    /**
     * Any variant above 7 or below 0 falls to the default branch, which then requires target to be
     * a State holding a d_2.
     */
    public TimelineUtilTask(Object target, int variant) {
        this.switching_field = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return BsTimelineFragmentUtil.getTimelineNameOfGenerator(
                        (FeedDefsGeneratorView) this.target
                );
            case 1:
                return MstTimelineFragment2.onCreateOptionsMenu$lambda$2((String) this.target);
            case 2:
                return MstFedibirdFollowSubscribeDialogPresenter.MstFedibirdFollowSubscribeDialog$lambda$5$lambda$0((MstFedibirdFollowSubscribeDialogPresenter) this.target);
            case 3:
                return MstListMemberPresenter2.rememberMstListMemberPresenter2$lambda$3((MstListMemberPresenter2) this.target);
            case 4:
                return MisskeyPublishActivity.setupPoll$setPollDuration$lambda$2((List) this.target);
            case 5:
                return NotificationDelegate.showNotificationForMky$lambda$9((NotificationDelegate) this.target);
            case 6:
                // Builds a new v_2 from the WorkDatabase_Impl each time invoke runs, so repeated
                // calls return distinct objects.
                return new v_2((WorkDatabase_Impl) this.target);
            case 7:
                return NotificationRepository.getCount$lambda$49((AccountIdWIN) this.target);
            default:
                // Reads the State's current value at invoke time, not at construction, and copies
                // its long field a into a fresh d_2, so the caller gets a new instance with the
                // same long.
                long packedValue = ((d_2) ((State) this.target).getValue()).a;
                return new d_2(packedValue);
        }
    }
}
