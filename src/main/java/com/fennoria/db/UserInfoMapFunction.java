/*
 * Adapts UserInfoQueries.mapCursorRow to Function1, casting each argument to a SqlCursor and
 * returning the mapped row.
 */
package com.fennoria.db;

import kotlin.jvm.functions.Function1;

public final class UserInfoMapFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return UserInfoQueries.mapCursorRow((app.cash.sqldelight.db.SqlCursor) obj);
    }
}
