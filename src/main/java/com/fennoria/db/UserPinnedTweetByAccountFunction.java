package com.fennoria.db;

import kq.l_2;

/**
 * Adapts the single-value row mapper to the function interface.
 */
public final class UserPinnedTweetByAccountFunction implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return UserPinnedTweetQueries.mapSingleValue((ua.c_2) obj);
    }
}
