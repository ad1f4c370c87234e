/*
 * Captures two arguments and, on invoke, forwards them to one of three static calls chosen by
 * caseIndex, returning that call's result. Each branch casts firstArg and secondArg to the
 * parameter types of its target. The argument order and types fixed at construction must therefore
 * match the index.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core_bsky.usecase.BlueskyRefreshAccessTokenPresenter;
import com.fennoria.domain.TPAccount;
import com.fennoria.main_usecase_api.MainUseCaseProvider;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMediaSubMenuPresenterKt;

import functions.NoArgFunction;

public final class PresenterSupplier implements NoArgFunction {

    public final Object firstArg;
    public final Object secondArg;
    /**
     * Values 0 and 1 are explicit. The value 2 and every other value select the media sub-menu
     * call.
     */
    public final int caseIndex;
    public PresenterSupplier(int caseIndex, Object firstArg, Object secondArg) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                MainUseCaseProvider p0 = (MainUseCaseProvider) this.firstArg;
                ShowMainOptionMenuPresenter p1 = (ShowMainOptionMenuPresenter) this.secondArg;
                return ShowMainOptionMenuPresenter.showAccountManagerAction(p0, p1);
            }
            case 1: {
                BlueskyRefreshAccessTokenPresenter p0 = (BlueskyRefreshAccessTokenPresenter) this.firstArg;
                TPAccount p1 = (TPAccount) this.secondArg;
                return BlueskyRefreshAccessTokenPresenter.startBlueskyReauth(p0, p1);
            }
            // secondArg is itself a NoArgFunction. It is passed along to
            // thumbnailLayoutConfigAction without being invoked here.
            default: {
                MkyTimelineViewModel p0 = (MkyTimelineViewModel) this.firstArg;
                NoArgFunction p1 = (NoArgFunction) this.secondArg;
                return MkyMediaSubMenuPresenterKt.thumbnailLayoutConfigAction(p0, p1);
            }
        }
    }
}
