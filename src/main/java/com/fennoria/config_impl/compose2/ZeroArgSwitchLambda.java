/*
 * Holds one captured object and a kind. On each kq.Function0 invoke it casts the object to the
 * type the selected static call needs and returns that call's result. Casting waits until invoke,
 * so the constructor never checks that arg suits kind. Branches share no state beyond the two
 * final fields, so repeated invokes repeat the same call with the same argument.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.ui.SubscriptionSettingsFragment;
import com.fennoria.pf_bsky.chat.BsChatFragment;

/**
 * 引数なし lambda (Function0) をまとめたもの。kind ごとの呼び出し先:
 *   0 = TimelineDisplaySettingsScreenKt.V
 *   1 = SubscriptionSettingsFragment.j
 *   2 = BsChatFragment.L
 *   3 = MkyFollowUnfollowPresenter2.b
 *   4 = MkyRenotedUsersDialogPresenter.a
 *   5 = MkyTrendViewModel.Q
 *   6 = MstProfileUserOtherMenuPresenter.d
 *   7 = MstUserLongClickMenuPresenter.f
 *   それ以外 = MainActivityViewModelImpl.c
 */
public final class ZeroArgSwitchLambda implements kq.Function0 {
    /**
     * 0 to 7 pick their own calls; every other int, including negatives, reaches
     * MainActivityViewModelImpl.c.
     */
    public final int kind;
    /**
     * The expected type depends on kind; for example kind 7 needs a torvanix Account and the
     * default branch needs a String.
     */
    public final Object arg;

    public ZeroArgSwitchLambda(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // Branch 0 expects the same i1.r1_2 type that ThemeConfigScreenKt.A and
                // MuteSettingsScreenKt.q take in the sibling lambdas.
                return TimelineDisplaySettingsScreenKt.V((i1.r1_2) arg);
            case 1:
                return SubscriptionSettingsFragment.j((SubscriptionSettingsFragment) arg);
            case 2:
                // Here arg is a BsChatViewModel.Effect, not the BsChatFragment whose static L is
                // called.
                return BsChatFragment.L((com.fennoria.pf_bsky.chat.BsChatViewModel.Effect) arg);
            case 3:
                return com.fennoria.pf_fediverse.mky_profile.MkyFollowUnfollowPresenter2.b((com.fennoria.pf_fediverse.mky_profile.MkyFollowUnfollowPresenter2) arg);
            case 4:
                return com.fennoria.pf_fediverse.mky_timeline.compose.MkyRenotedUsersDialogPresenter.a((fw.v_2) arg);
            case 5:
                return com.fennoria.pf_fediverse.mky_trend.MkyTrendViewModel.Q((com.fennoria.pf_fediverse.mky_trend.MkyTrendViewModel) arg);
            case 6:
                return com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenter.d((com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenter) arg);
            case 7:
                return com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenter.f((torvanix.api.entity.Account) arg);
            default:
                // A null arg passes the String cast unchanged, so the handling of null depends on
                // c alone.
                return com.fennoria.ui_core.MainActivityViewModelImpl.c((java.lang.String) arg);
        }
    }
}
