/*
 * Runs one of ten calls on a stored argument when invoke is called, picked by a selector fixed at
 * construction, and returns the result as Object, so a caller can hand the call around as a
 * deferred kq.a_2.
 */
package com.fennoria.android_core;

import com.fennoria.config_impl.ui.MenuIconColorFragment;
import com.fennoria.core_compose.account_list.AndroidAccountManagerDialogFragment;
import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;
import com.fennoria.core_fediverse.usecase.LoadMisskeyAnnouncementsUseCase;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.lists.presenter.BsListLongClickMenuPresenter;
import com.fennoria.pf_bsky.timeline.presenter.BsUserLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstClickMenuDelegate2;
import com.fennoria.pf_fediverse.mst_trend.MstTrendViewModel;

/** Calls one of several targets with the captured argument, chosen by selector. */
public final class SingleArgDispatcher implements kq.a_2 {
    /**
     * Values 0 to 8 pick their own case, and every other value falls to the default.
     */
    public final int selector;
    public final Object arg;

    /**
     * The parameters come in the order (arg, selector), not the order the fields are declared in,
     * and arg is not checked here against the type its case will need.
     */
    public SingleArgDispatcher(Object arg, int selector) {
        this.selector = selector;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        return switch (selector) {
            // Only this case passes arg on without a cast.
            case 0 -> EventBus.formatEmitLog(arg);
            // Cases 1 to 9 cast arg to their target's parameter type. A mismatch throws
            // ClassCastException only when invoke runs, and a null arg passes the cast and reaches
            // the target as null.
            case 1 -> MenuIconColorFragment.popBackStack((MenuIconColorFragment) arg);
            case 2 -> AndroidAccountManagerDialogFragment.resolveLogger((AndroidAccountManagerDialogFragment) arg);
            case 3 -> UniversalImageAreaKt.invokeWithCallback((kq.l_2) arg);
            case 4 -> LoadMisskeyAnnouncementsUseCase.buildStartMessage((AccountIdWIN) arg);
            case 5 -> BsListLongClickMenuPresenter.dismissFromAction((BsListLongClickMenuPresenter) arg);
            case 6 -> BsUserLongClickMenuPresenter.dismissDebugDialogRequest((BsUserLongClickMenuPresenter) arg);
            case 7 -> MkyTimelineFragment2.describeShowChannel((MkyTimelineViewModel.Effect.ShowChannel) arg);
            case 8 -> MstClickMenuDelegate2.getUserClickLabel((ScreenNameMstUserWIN) arg);
            // Any selector outside 0 to 8, negatives included, lands here and casts arg to
            // MstTrendViewModel.
            default -> MstTrendViewModel.serviceFunctionProviderFor((MstTrendViewModel) arg);
        };
    }
}
