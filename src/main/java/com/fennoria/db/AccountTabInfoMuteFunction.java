package com.fennoria.db;

import kq.l_2;

/**
 * Maps a cursor row to its count column.
 */
public final class AccountTabInfoMuteFunction implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return AccountTabInfoQueries.mapCountValue((ua.c_2) obj);
    }
}
