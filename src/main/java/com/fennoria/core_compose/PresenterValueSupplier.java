/*
 * Defers one of five calls until invoke. caseIndex chooses the routine, and target is cast to the
 * type that routine expects, so each index must be created with a matching target or the cast
 * fails at call time.
 */
package com.fennoria.core_compose;

import com.fennoria.core_compose.event_log.EventLogViewModel;
import com.fennoria.login_bluesky.BlueskyOAuthActivityViewModel;
import com.fennoria.main_usecase_impl.usecase.AddAccountPresenter;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;

import kotlin.jvm.functions.Function0;

// caseIndex に応じて、捕獲した対象を各 Presenter / ViewModel の処理へ渡す。
public final class PresenterValueSupplier implements Function0 {
    public final int caseIndex;
    /**
     * Usually a presenter or view model, but for case 2 it must be a String.
     */
    public final Object target;

    public PresenterValueSupplier(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return HashtagListMenuPresenter.openReorderDialog(
                    (HashtagListMenuPresenter) target);
            case 1:
                return EventLogViewModel.createEventLogDataStore((EventLogViewModel) target);
            case 2:
                return BlueskyOAuthActivityViewModel.describeStart((String) target);
            case 3:
                return AddAccountPresenter.logAccountStep1((AddAccountPresenter) target);
            // Every index of 4 or above, and any negative index, lands here.
            default:
                return AndroidPagerFragmentViewModel.describeRecreatedPaneInfoJson(
                    (AndroidPagerFragmentViewModel) target);
        }
    }
}
