/*
 * Function0 that holds one List and, when invoked, passes it to one of two static methods chosen
 * by the variant fixed at construction: variant 0 goes to
 * SearchAroundPostsRepository2.getTopResultsLabel, and any other value goes to
 * MstSearchDelegate.presentUsersDivider$lambda$8.
 */
package com.fennoria.pf_bsky.timeline.repository;

import com.fennoria.pf_fediverse.mst_timeline.MstSearchDelegate;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListBasedTask implements Function0 {
    public final List list;
    public final int switching_field;

    public ListBasedTask(int variant, List list) {
        this.switching_field = variant;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return SearchAroundPostsRepository2.getTopResultsLabel(this.list);
            default:
                return MstSearchDelegate.presentUsersDivider$lambda$8(this.list);
        }
    }
}
