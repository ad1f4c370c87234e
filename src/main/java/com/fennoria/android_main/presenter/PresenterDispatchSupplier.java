/*
 * Holds one argument and a case number, and on invoke forwards the argument to one of seven static
 * helpers, returning the helper's result unchanged. Nothing is computed here: each branch casts
 * the payload to its helper's parameter type and calls the helper. A supplier built with an index
 * and a payload that disagree fails only later, with a ClassCastException inside invoke.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.ui.ConfigMainFragment;
import com.fennoria.core_bsky.usecase.BlueskyRefreshAccessTokenPresenter;
import com.fennoria.domain.InstanceName;
import com.fennoria.movieplayer.PlayerAnalyticsListener;
import com.fennoria.pf_fediverse.StatusListOperationDelegateExKt;
import com.fennoria.publish_common.PublishActivityBase;
import com.fennoria.publish_mst.cmp.presenter.MstVisibilitySelectDialogPresenter;

import misskey.MkyNote;

import functions.NoArgFunction;

public final class PresenterDispatchSupplier implements NoArgFunction {

    public final Object payload;
    /**
     * Values 0 through 5 map to explicit cases. The value 6 and every other value, negative ones
     * included, go to the default branch, which expects a MstVisibilitySelectDialogPresenter.
     */
    public final int caseIndex;
    public PresenterDispatchSupplier(Object payload, int caseIndex) {
        this.caseIndex = caseIndex;
        this.payload = payload;
    }
    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                InstanceName p0 = (InstanceName) this.payload;
                return ShowMainOptionMenuPresenter.formatTabAccountInstanceLabel(p0);
            }
            case 1: {
                ConfigMainFragment p0 = (ConfigMainFragment) this.payload;
                return ConfigMainFragment.launchAppDetailSettings(p0);
            }
            case 2: {
                BlueskyRefreshAccessTokenPresenter p0 = (BlueskyRefreshAccessTokenPresenter) this.payload;
                return BlueskyRefreshAccessTokenPresenter.activityProviderOf(p0);
            }
            case 3: {
                androidx.media3.common.a_2 p0 = (androidx.media3.common.a_2) this.payload;
                return PlayerAnalyticsListener.heightText(p0);
            }
            case 4: {
                MkyNote p0 = (MkyNote) this.payload;
                return StatusListOperationDelegateExKt.noteIdLabel(p0);
            }
            // The payload must be the activity itself, because the factory is obtained through
            // PublishActivityBase's own static helper.
            case 5: {
                PublishActivityBase p0 = (PublishActivityBase) this.payload;
                return PublishActivityBase.publishViewModelFactory(p0);
            }
            default: {
                MstVisibilitySelectDialogPresenter p0 = (MstVisibilitySelectDialogPresenter) this.payload;
                return MstVisibilitySelectDialogPresenter.onDismissClicked(p0);
            }
        }
    }
}
