/*
 * Packs one captured object with a selector into a single no-argument callback. invoke casts the
 * target to the type the selected static helper takes and returns the helper's result. Branch 1
 * takes a plain Theme value and branch 4 takes a view model rather than the presenter named in the
 * call, so the target's type depends entirely on the selector chosen at construction.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.timeline.BsTimelineFragment;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMediaSubMenuPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.timeline_repository_fediverse.merger.MastodonPagerTootsMerger;

import kq.a_2;

import editor.i_2;

public final class DelegatingInvoker3 implements a_2 {
    public final int selector;
    public final Object target;

    public DelegatingInvoker3(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ShowDebugMenuPresenter.androidDatabaseScope((ShowDebugMenuPresenter) this.target);
            case 1:
                return ThemeConfigScreenKt.urlColor((Theme) this.target);
            case 2:
                return BsTimelineFragment.onActivatedDbStateMessage((BsTimelineFragment) this.target);
            case 3:
                return PagerFragmentImpl.createMediaUrlDispatcherValue((PagerFragmentImpl) this.target);
            case 4:
                return MkyMediaSubMenuPresenter.multiThumbnailSizeConfigAction((MkyTimelineViewModel) this.target);
            case 5:
                return MisskeyPublishViewModel.atCompletionDetectorOf((MisskeyPublishViewModel) this.target);
            case 6:
                return MastodonPagerTootsMerger.makeInjectParams((MastodonPagerTootsMerger) this.target);
            // Used for selector 7 and any unmatched value. Instead of delegating to a helper, this
            // branch acts on the target directly: it calls d(true) on the target's x field and
            // then returns a boxed true, so callers get a Boolean rather than a helper's result.
            default:
                ((i_2) this.target).x.d(true);
                return true;
        }
    }
}
