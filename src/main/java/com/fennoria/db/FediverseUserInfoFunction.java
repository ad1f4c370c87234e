package com.fennoria.db;

import kq.l_2;

/**
 * Forwards a listener to the insert-or-replace notification.
 */
public final class FediverseUserInfoFunction implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return FediverseUserInfoQueries.notifyInsertOrReplace((l_2) obj);
    }
}
