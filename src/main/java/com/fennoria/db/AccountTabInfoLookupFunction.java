package com.fennoria.db;

import kq.l_2;

/**
 * Adapts the single-value row mapper to the one-argument function interface.
 */
public final class AccountTabInfoLookupFunction implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return AccountTabInfoQueries.mapSingleValue((ua.c_2) obj);
    }
}
