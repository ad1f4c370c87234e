/*
 * Maps one AutoUpdaterFetchResult to the result of NotificationDelegate.showNewPostTitleOf; any
 * other argument type fails with ClassCastException.
 */
package com.fennoria.ui_core.usecase;

import com.fennoria.domain.AutoUpdaterFetchResult;

import kotlin.jvm.functions.Function1;

public final class AutoUpdaterNotificationMapper
implements Function1 {
    @Override
    public final Object invoke(Object object) {
        return NotificationDelegate.showNewPostTitleOf((AutoUpdaterFetchResult) object);
    }
}
