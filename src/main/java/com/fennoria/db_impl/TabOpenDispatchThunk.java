/*
 * Holds three values and a kind; invoke() casts them to call describeTabId, searchHashtagAction or
 * removeTabThenRun and returns the result. The kind comes last in the constructor, and any value
 * other than 0 or 1 selects the third call.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.TabId;
import com.fennoria.domain.TabKey;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment;

import fw.w_2;

public final class TabOpenDispatchThunk implements kq.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TabOpenDispatchThunk(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // All three values are passed in the order they were stored. The cast fails if
                // first is not an AccountIdWIN.
                return TabDataStoreImpl.describeTabId((AccountIdWIN) this.first, (TabKey) this.second, (TabId) this.third);
            case 1:
                return BsStatusTapMenuPresenterKt.searchHashtagAction((String) this.first, (BsTimelineViewModel) this.second, (kq.a_2) this.third);
            default:
                return MkyListsFragment.removeTabThenRun((MkyListsFragment) this.first, (w_2) this.second, (kq.a_2) this.third);
        }
    }
}
