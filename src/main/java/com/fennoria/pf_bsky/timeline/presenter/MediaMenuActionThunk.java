/*
 * Bundles four operands and a kind into a no-argument callback whose invoke forwards them to one
 * of three handlers. Kind 0 sends a media list, a timeline view model, a post and the chosen media
 * entity to the status media handler. Kind 1 sends a logger, a view model, a status and a callback
 * to the toot tap menu handler. Any other kind confirms an attached-media detail with two lists, a
 * selection callback and a one-argument function.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.core.RenderMediaEntity;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;
import com.fennoria.publish_cross.compose.AttachedMediaDetailDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import jp.quasatro.util.MyLogger;

import torvanix.api.entity.Status;

import selection.SelectionCallback;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class MediaMenuActionThunk implements Function0 {
    public final int kind;
    public final Object item1;
    public final Object item2;
    public final Object item3;
    public final Object item4;

    /**
     * Kind is the final parameter, and item1 to item4 keep their order into the delegate; the
     * casts are checked only when invoke runs, failing as a ClassCastException.
     */
    public MediaMenuActionThunk(Object obj, Object obj2, Object obj3, Object obj4, int kind) {
        this.kind = kind;
        this.item1 = obj;
        this.item2 = obj2;
        this.item3 = obj3;
        this.item4 = obj4;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BsStatusTapMenuPresenterKt.onStatusMediaSelected((List) item1, (BsTimelineViewModel) item2,
                        (FeedDefsFeedViewPost) item3, (RenderMediaEntity) item4);
            case 1:
                return MstTootTapMenuPresenterKt.onTootTapMenuSelected((MyLogger) item1,
                        (MstTimelineViewModel) item2, (Status) item3, (Function0) item4);
            // Any kind other than 0 or 1 lands here, including negative values.
            default:
                return AttachedMediaDetailDialogKt.onMediaDetailConfirmed((List) item1, (ArrayList) item2,
                        (SelectionCallback) item3, (Function1) item4);
        }
    }
}
