/*
 * Wraps TabRecordQueries.emitDeletedTables as a Function1, casting its argument to Function1.
 */
package com.fennoria.db;

import kotlin.jvm.functions.Function1;

public final class TabRecordLookupFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return TabRecordQueries.emitDeletedTables((Function1) obj);
    }
}
