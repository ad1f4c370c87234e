package com.fennoria.ui_core.usecase;

import com.fennoria.domain.AutoUpdaterFetchResult;

import functions.OneArgFunction;

/**
 * Maps an AutoUpdaterFetchResult to the new-post title. Any other argument type throws
 * ClassCastException.
 */
public final class AutoUpdaterNotificationMapper
implements OneArgFunction {
    @Override
    public final Object invoke(Object object) {
        return NotificationDelegate.showNewPostTitleOf((AutoUpdaterFetchResult) object);
    }
}
