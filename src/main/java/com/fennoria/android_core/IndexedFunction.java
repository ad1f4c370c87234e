/*
 * Applies one of several single-argument operations, chosen by the index fixed at construction.
 * Cases 0-3 cast the argument to the type each callee needs and hand it over. Any other index
 * treats the argument as a SQLite connection and reports whether the workspec table holds a row in
 * a state outside 2, 3 and 5. Every case sits inside one try, so checked exceptions from the
 * callees escape unchecked.
 */
package com.fennoria.android_core;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.db.FediverseUserInfoQueries;
import com.fennoria.publish_cross.compose.CrossPostOptionContentKt;

import kotlin.jvm.functions.Function1;
import q9.SQLiteConnection;
import q9.SQLiteStatement;

public final class IndexedFunction implements Function1 {
    /**
     * Chooses the branch that invoke runs; it is final, so an instance always runs the same case.
     */
    public final int index;

    public IndexedFunction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object initializer) {
        try {
            switch (index) {
                case 0:
                    return TPConfigExKt.saveDefaultToolbarHeight((PrefUtil2.Editor) initializer);
                case 1:
                    return FediverseUserInfoQueries.mapCountByAccount((ua.c_2) initializer);
                case 2:
                    return CrossPostOptionContentKt.ignoreFloat((Float) initializer);
                case 3:
                    return new o3.x_2((Integer) initializer);
                default:
                    {
                        // true when any work spec is still in an unfinished state
                        SQLiteStatement statement = ((SQLiteConnection) initializer).prepare(
                            "SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1"
                        );
                        boolean hasUnfinishedWork;
                        try {
                            // COUNT(*) > 0 yields a single row of 1 or 0, so 4 matching rows give
                            // 1 and true; step() false means no row and gives false.
                            hasUnfinishedWork = statement.step() && (int) statement.getLong(0) != 0;
                        } finally {
                            // Runs even when step or getLong throws, so the statement is closed on
                            // both paths before the result returns.
                            statement.close();
                        }
                        return hasUnfinishedWork;
                    }
            }
        } catch (Throwable thrown) {
            // Also catches a ClassCastException from a wrong argument type and rethrows it
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the callees without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
