/*
 * Binds one captured value to one of seven helpers chosen by an index, so the pair can be stored
 * and run later through invoke(). Each call casts the value to the helper's parameter type, such
 * as a String for index 4 or a List for the last branch, and returns the helper's result
 * unchanged. invoke() keeps no result of its own, so each call runs the helper again.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_fediverse.util.MkyMuteChecker;
import com.fennoria.pf_fediverse.mky_trend.MkyTrendViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenter;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;
import com.fennoria.publish_cross.compose.CrossPostPublishTopAppBarKt;
import com.fennoria.publish_mst.LegacyMastodonPublishActivity;

import java.util.List;

import fw.v_2;
import i1.r1_2;
import kq.a_2;
import wq.e0_2;

public final class ListActionLambda implements a_2 {
    // Selects which lambda body invoke() runs
    public final int functionIndex;
    /**
     * All seven branches share this value. Its runtime type must match the branch that
     * functionIndex picks, or the cast in invoke() throws a ClassCastException.
     */
    public final Object capturedValue;

    public ListActionLambda(Object obj, int i) {
        this.functionIndex = i;
        this.capturedValue = obj;
    }

    @Override
    public final Object invoke() {
        Object displaySettingsResult;
        Object muteCheckResult;
        Object trendResult;
        Object longClickMenuResult;
        Object profileEditResult;
        Object topAppBarResult;
        Object publishResult;
        int i = this.functionIndex;
        switch (i) {
            case 0:
                displaySettingsResult = TimelineDisplaySettingsScreenKt.launchInScope((e0_2) this.capturedValue);
                return displaySettingsResult;
            case 1:
                muteCheckResult = MkyMuteChecker.describeNote((v_2) this.capturedValue);
                return muteCheckResult;
            case 2:
                trendResult = MkyTrendViewModel.describeViewModel((MkyTrendViewModel) this.capturedValue);
                return trendResult;
            case 3:
                longClickMenuResult = MstUserLongClickMenuPresenter.describePresenter((MstUserLongClickMenuPresenter) this.capturedValue);
                return longClickMenuResult;
            case 4:
                profileEditResult = BsProfileEditViewModel.describeValue((String) this.capturedValue);
                return profileEditResult;
            case 5:
                topAppBarResult = CrossPostPublishTopAppBarKt.updateState((r1_2) this.capturedValue);
                return topAppBarResult;
            // Index 6 and every index outside 0 to 5 reach this branch, so an out-of-range index
            // runs the publish list helper instead of failing.
            default:
                publishResult = LegacyMastodonPublishActivity.describeList((List) this.capturedValue);
                return publishResult;
        }
    }
}
