/*
 * Zero-argument invoke that passes one captured String to describeReloadNote for id 0 or to
 * BlueskyPagerPostsMerger.describeMergeTarget for any other id.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.timeline_repository_bsky.merger.BlueskyPagerPostsMerger;

public final class MkyFragmentReloadThunk implements kq.a_2 {
    public final int $id;
    /**
     * $cb is the captured String that both branches receive.
     */
    public final String $cb;

    public MkyFragmentReloadThunk(String str, int i) {
        this.$id = i;
        this.$cb = str;
    }

    @Override
    public final Object invoke() {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return MkyFragmentReloadNotePresenter.describeReloadNote(this.$cb);
            default:
                return BlueskyPagerPostsMerger.describeMergeTarget(this.$cb);
        }
    }
}
