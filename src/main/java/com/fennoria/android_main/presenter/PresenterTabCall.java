/*
 * Dispatches on a fixed id the same way as the other single-value holders. invoke() casts captured
 * to the type its branch needs and returns that branch's result. Ids 0 to 5 call out to other
 * classes, and any other id runs an inline body that mutates the captured object.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core_bsky.BsStatusListData;
import com.fennoria.core_bsky.BskyAliasesCoreKt;
import com.fennoria.core_fediverse.repository.MkyEmojisRepository;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusLongClickMenuPresenter;
import com.fennoria.pf_core.CmpTabContentViewModel;

import fw.k_2;

import vp.c0_2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Shared lambda holder: lambdaId selects which body runs with the captured value.
public final class PresenterTabCall implements kq.a_2 {
    public final int lambdaId;
    public final Object captured;

    public PresenterTabCall(Object captured, int lambdaId) {
        this.lambdaId = lambdaId;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return PagerTabStripPresenter.pagerTabStrip_delegate$lambda$7((PagerTabStripPresenter) this.captured);
            case 1:
                return BskyAliasesCoreKt.statusLoadLogMessage((BsStatusListData) this.captured);
            case 2:
                return MkyEmojisRepository.describeNewEmojiDetected((k_2) this.captured);
            case 3:
                return BsStatusLongClickMenuPresenter.shareStatus$lambda$33((FeedDefsFeedViewPost) this.captured);
            case 4:
                return CmpTabContentViewModel.describeScrollRestoringSkip((CmpTabContentViewModel) this.captured);
            case 5:
                return hb.b_2.a((hb.b_2) this.captured);
            default:
                ((sd.g_2) this.captured).o = true;
                return c0_2.a;
        }
    }
}
