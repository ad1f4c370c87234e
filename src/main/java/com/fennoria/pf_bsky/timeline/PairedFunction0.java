/*
 * Captures two values and a branch selector. On invoke() it casts both values to the types its
 * branch needs and passes them to one static handler: a pane message, a post-item action, an
 * account menu item or a merge message.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.PaneInfo;
import com.fennoria.domain_bsky.BsPager;
import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOtherMenuItemsAndroidUseCase;
import com.fennoria.timeline_repository_bsky.merger.BlueskyPagerPostsMerger;
import com.fennoria.ui_core.FennoRiaInterface;

import java.util.List;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Several lambdas share this class; $captured selects which body runs.
public final class PairedFunction0 implements Function0 {
    public final int $captured;
    /**
     * The field names fit only some branches; in case 2 this holds a FennoRiaInterface and in the
     * default a List.
     */
    public final Object $preferenceKey$inlined;
    public final Object $post$inlined;

    /**
     * Types are unchecked here; a mismatch surfaces as ClassCastException only when invoke() runs.
     */
    public PairedFunction0(int i, Object obj, Object obj2) {
        this.$captured = i;
        this.$preferenceKey$inlined = obj;
        this.$post$inlined = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.$captured) {
            case 0:
                return BlueskySearchDelegate.paneMessage((PaneInfo) this.$preferenceKey$inlined, (String) this.$post$inlined);
            case 1:
                return BsPostItemKt.onPostItemAction((BsTimelineScreenListener) this.$preferenceKey$inlined, (FeedDefsFeedViewPost) this.$post$inlined);
            case 2:
                return MstAddMainOtherMenuItemsAndroidUseCase.onAccountMenuItem((FennoRiaInterface) this.$preferenceKey$inlined, (AccountIdWIN) this.$post$inlined);
            // Catches case 3 and every other selector, including negatives.
            default:
                return BlueskyPagerPostsMerger.mergeMessage((List) this.$preferenceKey$inlined, (BsPager) this.$post$inlined);
        }
    }
}
