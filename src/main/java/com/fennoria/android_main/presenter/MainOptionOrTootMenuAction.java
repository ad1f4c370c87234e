/*
 * Wraps two four-object no-argument callbacks. Case 0 asks the main option menu presenter to show
 * the home tab menu, using a use case provider, an account id and an add-home-tab use case. Any
 * other case runs the toot menu action with a logger, a Mastodon timeline view model, a status and
 * a further callback. The four slots are untyped, so what each one holds depends entirely on the
 * case.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.main_usecase_api.AddHomeTabUseCase;
import com.fennoria.main_usecase_api.MainUseCaseProvider;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import functions.NoArgFunction;

import jp.quasatro.util.MyLogger;

import torvanix.api.entity.Status;

public final class MainOptionOrTootMenuAction implements NoArgFunction {
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Unlike the two-object classes, this constructor takes the case number last, after all four
     * captured values.
     */
    public MainOptionOrTootMenuAction(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.caseIndex = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                ShowMainOptionMenuPresenter showMainOptionMenuPresenter = (ShowMainOptionMenuPresenter) this.first;
                MainUseCaseProvider mainUseCaseProvider = (MainUseCaseProvider) this.second;
                AccountIdWIN accountIdWIN = (AccountIdWIN) this.third;
                return ShowMainOptionMenuPresenter.showHomeTabMenu(showMainOptionMenuPresenter, mainUseCaseProvider, accountIdWIN, (AddHomeTabUseCase) this.fourth);
            default:
                MyLogger myLogger = (MyLogger) this.first;
                MstTimelineViewModel mstTimelineViewModel = (MstTimelineViewModel) this.second;
                Status status = (Status) this.third;
                // This branch passes the callback in fourth to onTootMenuAction without calling
                // it.
                NoArgFunction noArgFunction = (NoArgFunction) this.fourth;
                return MstTootTapMenuPresenterKt.onTootMenuAction(myLogger, mstTimelineViewModel, status, noArgFunction);
        }
    }
}
