/*
 * Wraps two dialog-content composables as a callback that takes a Composer and an Integer. Kind 0
 * builds the status media menu from a media list, a post and a timeline view model. Any other kind
 * builds the draft list dialog from a filter, a theme and a one-argument callback. Both branches
 * pass the stored dismiss callback and the stored changedFlags along with the Integer supplied at
 * call time, so the captured flags and the per-call value travel separately.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.DraftFilter;
import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.publish_common.ui.DraftListDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class DraftDialogAction implements Function2 {
    public final int kind;
    public final Object item1;
    public final Object item2;
    public final Object item3;
    public final Function0 onDismiss;
    /**
     * Fixed at construction and handed to the content function on every invoke, unlike the Integer
     * that arrives with each call.
     */
    public final int changedFlags;

    /**
     * Kind comes last here, and item1 to item3 are positional, so any kind other than 0 expects a
     * DraftFilter, a Theme and a Function1 in that order.
     */
    public DraftDialogAction(Object obj, Object obj2, Object obj3, Function0 onDismiss, int changedFlags, int kind) {
        this.kind = kind;
        this.item1 = obj;
        this.item2 = obj2;
        this.item3 = obj3;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // Auto-unboxing here means a null second argument throws NullPointerException
                    // before the content call.
                    int intValue = (Integer) obj2;
                    return BsStatusTapMenuPresenterKt.statusMediaMenuContent((List) item1, (FeedDefsFeedViewPost) item2,
                            (BsTimelineViewModel) item3, onDismiss, changedFlags, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return DraftListDialogKt.draftListDialogContent((DraftFilter) item1, (Theme) item2,
                            (Function1) item3, onDismiss, changedFlags, composer, intValue);
                }
        }
    }
}
