/*
 * Wraps two deferred handlers and returns the chosen handler's result. Kind 0 passes a media
 * entity, a timeline view model and a callback to the media submenu handler. Any other kind passes
 * a two-argument function and two strings to the subscribe handler.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.core.RenderMediaEntity;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstFedibirdFollowSubscribeDialogPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MediaSubMenuAction implements Function0 {
    public final int kind;
    public final Object item1;
    public final Object item2;
    public final Object item3;

    /**
     * Kind is last; for the default branch item2 and item3 must each be a String or null, since a
     * cast to String lets null through.
     */
    public MediaSubMenuAction(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.item1 = obj;
        this.item2 = obj2;
        this.item3 = obj3;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BsMediaSubMenuPresenterKt.onMediaSubMenuSelected((RenderMediaEntity) this.item1,
                        (BsTimelineViewModel) this.item2, (Function0) this.item3);
            default:
                return MstFedibirdFollowSubscribeDialogPresenterKt.onSubscribeSelected((Function2) this.item1,
                        (String) this.item2, (String) this.item3);
        }
    }
}
