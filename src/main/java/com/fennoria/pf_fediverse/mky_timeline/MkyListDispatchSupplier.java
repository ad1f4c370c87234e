/*
 * Holds a list until invoked, then hands it to one of two static supplyForList methods picked by
 * the stored selector and returns that method's result.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import com.fennoria.publish_bsky.BlueskyPublishActivity;

import java.util.List;

import kq.a_2;

public final class MkyListDispatchSupplier implements a_2 {
    public final List $items;
    public final int classId;

    public MkyListDispatchSupplier(int i, List list) {
        this.classId = i;
        this.$items = list;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // Only 0 reaches the search delegate; any other value falls to the default.
        switch (this.classId) {
            case 0:
                return MkySearchDelegate.supplyForList(this.$items);
            default:
                return BlueskyPublishActivity.supplyForList(this.$items);
        }
    }
}
