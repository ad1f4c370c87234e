/*
 * Binds two captured objects into a no-argument function. invoke chooses one of seven static
 * targets by the case number given at construction and passes the two captures as that target's
 * arguments, in order. Nothing runs at construction: the caller decides when, or whether, the
 * action happens. Each call to invoke runs the target again and returns its result, with nothing
 * cached.
 */
package com.fennoria.core_compose.account_reorder;

import com.fennoria.core_compose.HapticFeedbackProvider;
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyPostsInNotificationFetcher;
import com.fennoria.pf_bsky.timeline.presenter.ScreenNameBsUserBasicWIN;
import com.fennoria.pf_bsky.timeline.presenter.ShowBsUserSubMenuPresenter;
import com.fennoria.pf_core.TabContentViewModelDelegate;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserItemKt;
import com.fennoria.pf_fediverse.mky_trend.presenter.ShowMkyTendClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstActionButtonAreaKt;

import androidx.compose.runtime.MutableState;

import java.util.List;

import torvanix.api.entity.Status;

public final class AccountReorderDeferredAction implements functions.NoArgFunction {
    public final int caseIndex;
    public final Object capture;
    public final Object capture2;

    /**
     * Unlike the single-capture adapters, the case number comes first here, followed by the two
     * captures in the order the target expects them.
     */
    public AccountReorderDeferredAction(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.capture = obj;
        this.capture2 = obj2;
    }

    @Override
    public final Object invoke() {
        // Each case casts both captures to its target's parameter types, so a mismatched pairing
        // throws ClassCastException only when invoke runs. Any value outside 0 to 5 goes to the
        // default branch, which needs an MstTimelineScreenListener and a Status.
        switch (this.caseIndex) {
            case 0:
                return AccountReorderPresenter.invoke$lambda$3((AccountReorderPresenter) this.capture, (functions.NoArgFunction) this.capture2);
            case 1:
                return BlueskyPostsInNotificationFetcher.listFetchCollapsedReposts$lambda$8$lambda$7((List) this.capture, (List) this.capture2);
            case 2:
                return ShowBsUserSubMenuPresenter.invoke$lambda$5$lambda$4((ShowBsUserSubMenuPresenter) this.capture, (ScreenNameBsUserBasicWIN) this.capture2);
            case 3:
                return TabContentViewModelDelegate.resetAndNavigateToLogin$lambda$5((TabContentViewModelDelegate) this.capture, (MutableState) this.capture2);
            case 4:
                return MkyUserItemKt.onLongClickAction$lambda$5((HapticFeedbackProvider) this.capture, (functions.NoArgFunction) this.capture2);
            case 5:
                return ShowMkyTendClickMenuPresenter.invoke$invokeCopyTrendKeyword((ShowMkyTendClickMenuPresenter) this.capture, (String) this.capture2);
            default:
                return MstActionButtonAreaKt.onClickBookmarkButtonAction$lambda$5((MstTimelineScreenListener) this.capture, (Status) this.capture2);
        }
    }
}
