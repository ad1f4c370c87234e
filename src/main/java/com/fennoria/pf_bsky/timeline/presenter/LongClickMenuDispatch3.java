/*
 * Captures three untyped arguments plus a selector. When invoked, it casts them and forwards them
 * to one of three static methods from different screens, returning that method's result. Kind 0
 * goes to BsStatusLongClickMenuPresenterKt.reloadAction, kind 1 to
 * MastodonServerAnnouncementPresenter.toggleStartMessage, and any other kind to
 * MstTootLongClickMenuPresenterKt.scrollToTopAction.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.MastodonServerAnnouncementPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.EmojiReaction;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

/**
 * Deferred call of one of three static menu actions; 'kind' selects which one.
 */
public final class LongClickMenuDispatch3 implements Function0 {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    /**
     * Arguments come first and the selector last; nothing is validated here.
     */
    public LongClickMenuDispatch3(Object arg0, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke() {
        // Any kind besides 0 and 1, including negative values, falls to scrollToTopAction, which
        // expects a MyLogger, an MstTimelineViewModel and a Function0. Kind 1 instead needs two
        // Strings and an EmojiReaction. A wrong combination fails with ClassCastException only
        // when invoke runs.
        switch (kind) {
            case 0:
                return BsStatusLongClickMenuPresenterKt.reloadAction(
                        (BsTimelineViewModel) arg0, (FeedDefsFeedViewPost) arg1, (Function0) arg2);
            case 1:
                return MastodonServerAnnouncementPresenter.toggleStartMessage(
                        (String) arg0, (String) arg1, (EmojiReaction) arg2);
            default:
                return MstTootLongClickMenuPresenterKt.scrollToTopAction(
                        (MyLogger) arg0, (MstTimelineViewModel) arg1, (Function0) arg2);
        }
    }
}
