/*
 * Three behaviours by case index, each pairing the argument with the captured object. Case 0 binds
 * the captured String through a ua.e_2, and case 1 converts list data using the captured Status.
 * Any other value passes an Integer to MastodonPublishActivity.playMovie for the captured
 * activity.
 */
package com.fennoria.db;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFragmentReloadTootPresenter;
import com.fennoria.publish_mst.MastodonPublishActivity;

import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Status;

public final class UserReloadFunction implements Function1 {
    public final Object captured;
    /**
     * Fixed at construction. Values 0 and 1 select their own cases, and every other value falls
     * through to playMovie.
     */
    public final int caseIndex;

    public UserReloadFunction(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        if (i == 0) {
            return UserInfoQueries.bindStringArgument((String) this.captured, (ua.e_2) obj);
        }
        if (i == 1) {
            return MstFragmentReloadTootPresenter.toStatusListData((Status) this.captured, (ListData) obj);
        }
        return MastodonPublishActivity.playMovie((MastodonPublishActivity) this.captured, (Integer) obj);
    }
}
