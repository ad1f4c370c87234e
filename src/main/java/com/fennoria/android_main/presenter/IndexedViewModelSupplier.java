/*
 * Defers one single-argument call until invoke runs, choosing among eight targets by the index
 * fixed at construction and casting the stored argument to the type each target expects. A type
 * mismatch fails only when invoke is called.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.core_compose.account_list.AccountListScreenKt;
import com.fennoria.core_fediverse.repository.MstUserRepository;
import com.fennoria.domain.Theme;
import com.fennoria.movieplayer.PlayerAnalyticsListener;
import com.fennoria.pf_core.CmpPagerFragmentViewModel;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinatorKt;
import com.fennoria.publish_mst.cmp.presenter.MstQuoteApprovalPolicySelectDialogPresenter;

import functions.NoArgFunction;

final public class IndexedViewModelSupplier implements NoArgFunction {
    public final int index;
    public final Object arg;
    /**
     * Takes the argument first and the index second, matching IndexedSingleArgSupplier rather than
     * IndexedDualArgSupplier.
     */
    public IndexedViewModelSupplier(Object arg, int index) { this.index = index; this.arg = arg; }
    @Override public final Object invoke() {
        switch (index) {
            case 0: return ShowMainOptionMenuPresenter.optionMenuPresenterLambda((ShowMainOptionMenuPresenter) arg);
            case 1: return ThemeConfigScreenKt.themeConfigLambda((Theme) arg);
            case 2: return AccountListScreenKt.accountListLambda((NoArgFunction) arg);
            case 3: return MstUserRepository.userRepositoryLambda((String) arg);
            case 4: return PlayerAnalyticsListener.analyticsLambda((androidx.media3.common.a_2) arg);
            case 5: return PagerFragmentImpl.pagerFragmentLambda((PagerFragmentImpl) arg);
            case 6: return MkyTimelineCoordinatorKt.timelineCoordinatorLambda((CmpPagerFragmentViewModel) arg);
            // Indexes 7 and up, and negative ones, reach this branch, which needs arg to be the
            // quote-approval dialog presenter.
            default: return MstQuoteApprovalPolicySelectDialogPresenter.quotePolicyDialogLambda((MstQuoteApprovalPolicySelectDialogPresenter) arg);
        }
    }
}
