/*
 * Casts its single argument to ListData and returns
 * MisskeyPagerNotificationMerger.isNotificationListData for it. Any other argument type throws
 * ClassCastException.
 */
package com.fennoria.timeline_repository_fediverse.merger;

import com.fennoria.db_api.listdata.ListData;

import kotlin.jvm.functions.Function1;

public final class MisskeyPagerNotificationMergeFunction implements Function1 {
    @Override
    public final Object invoke(Object arg) {
        return MisskeyPagerNotificationMerger.isNotificationListData((ListData) arg);
    }
}
