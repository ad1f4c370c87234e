/*
 * Dispatches one of three no-argument actions through Function0: a hashtag search with a
 * BsTimelineViewModel, a card menu action with a MyLogger and an MkyTimelineViewModel, or a
 * publish option with a MastodonPublishViewModel. Both constructors fill the same four fields. The
 * four-argument constructor fixes kind to 1 and puts each argument in the slot that branch reads.
 * The general constructor takes kind explicitly.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.lifecycle.ViewModel;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCardLongClickMenuPresenterKt;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import app.compose.lambdas.j9_2;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function0;

public final class HashtagOrCardOrPublish implements Function0 {
    // selects which action this instance runs
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Function0 callback;
    public final Object extra;

    /**
     * Shortcut for the card-menu branch: owner gets the logger, extra the view model and target
     * the text. These are exactly the slots case 1 casts back, so these assignments must stay in
     * step with that case.
     */
    public HashtagOrCardOrPublish(MyLogger logger, MkyTimelineViewModel viewModel, String text, Function0 callback) {
        kind = 1;
        this.owner = logger;
        this.extra = viewModel;
        this.target = text;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Here owner is the timeline view model, and extra is a second Function0 passed along
            // with callback.
            case 0:
                {
                    String hashtag = (String) this.target;
                    BsTimelineViewModel viewModel = (BsTimelineViewModel) this.owner;
                    Function0 dialogController = (Function0) this.extra;
                    return BsHashtagSubMenuPresenterKt.searchHashtag(hashtag, viewModel, callback, dialogController);
                }
            case 1:
                return MkyCardLongClickMenuPresenterKt.cardMenuAction((MyLogger) this.owner, (MkyTimelineViewModel) this.extra,
                        (String) this.target, callback);
            // Any kind other than 0 or 1: target carries the scope and owner the publish view
            // model, a different slot layout from the other branches.
            default:
                {
                    wq.e0_2 scope = (wq.e0_2) this.target;
                    MastodonPublishViewModel viewModel = (MastodonPublishViewModel) this.owner;
                    j9_2 host = (j9_2) this.extra;
                    return MastodonPublishScreenKt.handlePublishOption(viewModel, scope, callback, host);
                }
        }
    }

    /**
     * General constructor; owner is typed ViewModel, so callers cannot store a non-ViewModel in
     * that slot through it.
     */
    public HashtagOrCardOrPublish(Object target, ViewModel owner, Function0 callback, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.callback = callback;
        this.extra = extra;
    }
}
