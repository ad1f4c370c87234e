/*
 * Four behaviours keyed by the case index. Case 0 maps a count row, and case 1 wraps an Integer in
 * o3.y_2. Case 2 sets schedule_requested_at to -1 on every workspec row whose state is not 2, 3 or
 * 5 and returns the count from p0_2.d. Any other value returns a ContextWrapper's base context, or
 * null. Throwables from any branch leave invoke unchanged through sneakyThrow.
 */
package com.fennoria.db;

import android.content.Context;
import android.content.ContextWrapper;

import player.compose.p0_2;

import kotlin.jvm.functions.Function1;

import q9.a_2;

public final class FediverseMultiFunction implements Function1 {
    public final int caseIndex;

    public FediverseMultiFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int i = this.caseIndex;
            if (i == 0) {
                return FediverseUserInfoQueries.mapCount((app.cash.sqldelight.db.SqlCursor) obj);
            }
            if (i == 1) {
                // Unboxes the argument, so a null Integer fails here with a NullPointerException.
                return new o3.y_2(((Integer) obj).intValue());
            }
            if (i == 2) {
                a_2 connection = (a_2) obj;
                q9.c_2 statement = connection.e1("UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)");
                int changedRows;
                try {
                    // Y0 executes the UPDATE. Its boolean result is ignored because the statement
                    // returns no rows to read.
                    statement.Y0();
                    // The changed-row count is read from the connection after execution and before
                    // the statement closes.
                    changedRows = p0_2.d(connection);
                } finally {
                    statement.close();
                }
                return Integer.valueOf(changedRows);
            }
            Context context = (Context) obj;
            context.getClass();
            // A Context that is not a ContextWrapper gives null, and only one wrapper layer is
            // removed.
            ContextWrapper contextWrapper = context instanceof ContextWrapper ? (ContextWrapper) context : null;
            return contextWrapper != null ? contextWrapper.getBaseContext() : null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
