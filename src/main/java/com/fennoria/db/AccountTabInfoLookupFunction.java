/*
 * Wraps AccountTabInfoQueries.mapSingleValue as a Function1 that casts its argument to a
 * SqlCursor.
 */
package com.fennoria.db;

import kotlin.jvm.functions.Function1;

public final class AccountTabInfoLookupFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AccountTabInfoQueries.mapSingleValue((app.cash.sqldelight.db.SqlCursor) obj);
    }
}
