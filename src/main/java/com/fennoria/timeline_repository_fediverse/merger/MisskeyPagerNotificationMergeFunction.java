package com.fennoria.timeline_repository_fediverse.merger;

import com.fennoria.db_api.listdata.ListData;

import kq.l_2;

/**
 * Predicate over ListData; the argument must be a ListData or the cast throws.
 */
public final class MisskeyPagerNotificationMergeFunction implements l_2 {
    @Override
    public final Object invoke(Object arg) {
        return MisskeyPagerNotificationMerger.isNotificationListData((ListData) arg);
    }
}
