/*
 * Carries a kind and two captured values. When invoked with no arguments, it casts them and calls
 * saveRelationsTransaction, tabListMessage or deleteAutoBackupThen, returning that result. The
 * kind and the stored types must agree, or invoke() fails with ClassCastException.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import java.util.ArrayList;
import java.util.List;

public final class GenericDispatchThunk implements kq.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public GenericDispatchThunk(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return FediverseRelationDataStoreImpl.saveRelationsTransaction(
                        (FediverseRelationDataStoreImpl) first, (List) second);
            case 1:
                // An ArrayList is required here, so a List of another class fails the cast.
                return SearchAroundTootsRepository.tabListMessage(
                        (TabId) first, (ArrayList) second);
            // Every kind other than 0 or 1 falls through to here.
            default:
                return MisskeyPublishScreenKt.deleteAutoBackupThen(
                        (MisskeyPublishViewModel) first, (kq.a_2) second);
        }
    }
}
