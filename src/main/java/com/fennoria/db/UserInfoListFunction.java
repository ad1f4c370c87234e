package com.fennoria.db;

import kq.l_2;

/**
 * Forwards a listener to the user info insert notification.
 */
public final class UserInfoListFunction implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return UserInfoQueries.notifyUserInfoInsert((l_2) obj);
    }
}
