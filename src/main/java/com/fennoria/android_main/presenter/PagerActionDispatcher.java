/*
 * Routes a stored target to one of ten actions, chosen by the final kind field when invoke() is
 * called. Most kinds forward to a static method and return its result. Kind 5 and the default
 * branch instead call an instance method on the target and return a fixed value:
 * kotlin.Unit.INSTANCE for kind 5 and Boolean.TRUE for the default.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core_fediverse.repository.MkyEmojisRepository;
import com.fennoria.domain.MergeResult;
import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate;
import com.fennoria.pf_core.CmpTabContentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstToggleListPinnedPresenter;
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonSearchFetcher;
import com.fennoria.publish_common.model.AttachedMedia;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

public final class PagerActionDispatcher implements kq.a_2 {
    public final Object target;
    public final int kind;

    public PagerActionDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0: return PagerTabStripPresenter.viewModelOf((PagerTabStripPresenter) this.target);
            case 1: return MkyEmojisRepository.describeCurrentEmojiCount((dw.a_2) this.target);
            case 2: return BlueskySearchDelegate.buildSearchSkipMessage((BlueskySearchDelegate) this.target);
            case 3: return CmpTabContentViewModel.describeDbNotStartedSkip((CmpTabContentViewModel) this.target);
            case 4: return MisskeyFragmentViewModel.getEmojiPickerDelegateOf((MisskeyFragmentViewModel) this.target);
            // No value from dismissDialog() is returned; kotlin.Unit.INSTANCE is handed back
            // instead, so invoke() still yields an object.
            case 5: ((MstToggleListPinnedPresenter) this.target).dismissDialog(); return kotlin.Unit.INSTANCE;
            case 6: return MastodonSearchFetcher.describeResult((MergeResult) this.target);
            case 7: return CrossPostViewModel.ScreenListenerImpl.onContentBodyChangedLabel((String) this.target);
            case 8: return MastodonPublishViewModel.describeSelectedVideo((AttachedMedia) this.target);
            // Kind 9, and any kind outside 0 to 8, casts target to x0.m4_2 and dismisses it. The
            // returned Boolean.TRUE does not depend on what dismiss() did.
            default:
                ((x0.m4_2) this.target).dismiss();
                return Boolean.TRUE;
        }
    }
}
