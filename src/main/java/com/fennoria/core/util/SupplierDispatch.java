/*
 * Defers one of three calls that take two stored values until invoke runs; the selector picks the
 * call and how first and second are cast, and every value other than 0 and 1 runs
 * MastodonPublishViewModel.insertedTextFor.
 */
package com.fennoria.core.util;

import com.fennoria.db_impl.FediverseUserInfoDataStoreImpl;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SupplierDispatch implements Function0 {
    public final int selector;
    public final Object first;
    public final Object second;

    public SupplierDispatch(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Shared holder for several lambdas; the selector picks which body runs.
        switch (selector) {
            case 0:
                return AccountLoader.describeAccountsAndServiceTypes((List) first, (List) second);
            case 1:
                // Case 1 expects the data store as first and the account id as second; reversing
                // them fails at the casts.
                return FediverseUserInfoDataStoreImpl.deleteAllUserInfoTransaction((FediverseUserInfoDataStoreImpl) first, (AccountIdWIN) second);
            default:
                return MastodonPublishViewModel.insertedTextFor((String) first, (MastodonPublishViewModel.UiState) second);
        }
    }
}
