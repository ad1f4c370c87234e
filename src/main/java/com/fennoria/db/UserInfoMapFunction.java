package com.fennoria.db;

import kq.l_2;

/**
 * Adapts a query row cursor to a user info row for the generic single argument function interface.
 */
public final class UserInfoMapFunction implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return UserInfoQueries.mapCursorRow((ua.c_2) obj);
    }
}
