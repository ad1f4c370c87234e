/*
 * Defers one of two calls: queryTabRecord on a tab data store, or rememberHashtag with a view
 * model, a hashtag and two callbacks. Each constructor fixes the kind, so the constructor used
 * decides which call runs. The five fields are shared between the two cases.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.RowType;
import com.fennoria.domain.TabKey;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyHashtagSubMenuPresenterKt;

public final class TabDataStoreDeferredCall implements kq.a_2 {
    public final int kind;
    /**
     * Declared as et.a_2 so that it can hold either the store or the view model; each branch casts
     * it back.
     */
    public final et.a_2 store;
    public final Object accountId;
    public final Object tabKey;
    public final Object rowType;
    public final String label;

    public TabDataStoreDeferredCall(TabDataStoreImpl store, AccountIdWIN accountId, TabKey tabKey, RowType rowType, String label) {
        this.kind = 0;
        this.store = store;
        this.accountId = accountId;
        this.tabKey = tabKey;
        this.rowType = rowType;
        this.label = label;
    }

    /**
     * In this case the fields named accountId, tabKey and rowType hold the hashtag and the two
     * callbacks, so those field names describe kind 0 only.
     */
    public TabDataStoreDeferredCall(String label, MkyTimelineViewModel viewModel, String hashtag, kq.a_2 onConfirm, kq.a_2 onDismiss) {
        this.kind = 1;
        this.label = label;
        this.store = viewModel;
        this.accountId = hashtag;
        this.tabKey = onConfirm;
        this.rowType = onDismiss;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TabDataStoreImpl.queryTabRecord((TabDataStoreImpl) this.store, (AccountIdWIN) this.accountId, (TabKey) this.tabKey, (RowType) this.rowType, this.label);
            // Only kind 1 reaches this branch, because kind is final and the two constructors set
            // only 0 or 1.
            default: {
                MkyTimelineViewModel viewModel = (MkyTimelineViewModel) this.store;
                String hashtag = (String) this.accountId;
                kq.a_2 onConfirm = (kq.a_2) this.tabKey;
                kq.a_2 onDismiss = (kq.a_2) this.rowType;
                return MkyHashtagSubMenuPresenterKt.rememberHashtag(this.label, viewModel, hashtag, onConfirm, onDismiss);
            }
        }
    }
}
