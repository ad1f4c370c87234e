package com.fennoria.db;

import kq.l_2;

/**
 * Despite the class name, this reports deleted tables instead of doing a lookup.
 */
public final class TabRecordLookupFunction implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return TabRecordQueries.emitDeletedTables((l_2) obj);
    }
}
