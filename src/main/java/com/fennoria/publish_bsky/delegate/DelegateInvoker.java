/*
 * Runs a no-argument call chosen by id, passing it the captured index and item list. Id 0 feeds
 * them to BlueskyPublishDelegate's removed-facet description, and any other id feeds them to the
 * cross-post status preview.
 */
package com.fennoria.publish_bsky.delegate;

import com.fennoria.publish_cross.CrossPostViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class DelegateInvoker implements Function0 {
    public final int id;
    public final int index;
    public final List items;

    public DelegateInvoker(List items, int index, int id) {
        this.id = id;
        this.index = index;
        this.items = items;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // The list must be an ArrayList here; any other List fails this cast.
                return BlueskyPublishDelegate.describeRemovedFacets$lambda$28(this.index, (ArrayList) this.items);
            default:
                return CrossPostViewModel.previewStatusMessage$lambda$1(this.index, this.items);
        }
    }
}
