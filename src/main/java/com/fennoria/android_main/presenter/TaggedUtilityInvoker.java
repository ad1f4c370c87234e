/*
 * Keeps a target object and an int kind. When invoked, it either passes the target to one of nine
 * static methods picked by the kind or, for any other kind, reads width and height from the target
 * and returns a fixed float chosen by their ratio. Each branch casts the target to its own type at
 * call time, so the target must match the kind stored with it.
 */
package com.fennoria.android_main.presenter;

import callback.Invokable;

import com.fennoria.core_bsky.util.BlueskyListDataMuteChecker;
import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;
import com.fennoria.network_waterfall_chart.NetworkWaterfallChartActivityViewModel;
import com.fennoria.pf_bsky.lists.presenter.BsListDebugMenuPresenter;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyConversationDelegate;
import com.fennoria.timeline_repository_fediverse.repository.MastodonSearchRepository;

import geometry.AspectRatioSource;

import torvanix.api.entity.Results;

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

public final class TaggedUtilityInvoker implements Invokable {
    public final int kind;
    public final Object target;

    public TaggedUtilityInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ShowMainOptionMenuPresenter.createDelegateLogger((ShowMainOptionMenuPresenter) this.target);
            case 1:
                return BlueskyListDataMuteChecker.createBsMuteChecker((BlueskyListDataMuteChecker) this.target);
            case 2:
                return UniversalImageAreaKt.secondCallbackLambda((Invokable) this.target);
            case 3:
                return NetworkWaterfallChartActivityViewModel.formatFetchResultCount((NetworkWaterfallChartActivityViewModel) this.target);
            case 4:
                return BsListDebugMenuPresenter.describeList((GraphDefsListView) this.target);
            case 5:
                return PagerFragmentImpl.createPagerFragmentViewModelFactory((PagerFragmentImpl) this.target);
            case 6:
                return MkyTimelineFragment2.runOnViewCreated((MkyTimelineFragment2) this.target);
            case 7:
                return MkyConversationDelegate.formatInReplyToId((String) this.target);
            case 8:
                return MastodonSearchRepository.describeResults((Results) this.target);
            default:
                // The default branch covers kind 9 and any other value not listed above.
                AspectRatioSource ratio = (AspectRatioSource) this.target;
                // A ratio of at least 1 yields 1.0f and anything else yields 0.3f. Width 1600 with
                // height 900 gives a ratio above 1 and so 1.0f, and a square gives exactly 1 and
                // also 1.0f. Width 900 with height 1600 is below 1 and gives 0.3f.
                return !(ratio.getWidth() / ratio.getHeight() >= 1.0f) ? 0.3f : 1.0f;
        }
    }
}
