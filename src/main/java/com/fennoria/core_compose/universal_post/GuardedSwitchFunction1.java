/*
 * Runs one of four single-argument actions picked by the index fixed at construction. Indexes 0
 * and 1 forward the argument to UniversalImageAreaKt.onImageSelected and
 * EventLogQueries.notifyInsertEventLog, 2 formats a RangeValue, and every other index deletes all
 * rows of WorkProgress and returns Unit. All four run inside one try block whose catch passes any
 * throwable to rethrowUnchecked, so checked exceptions from the database step leave invoke
 * unchanged and unwrapped.
 */
package com.fennoria.core_compose.universal_post;

import com.google.android.gms.internal.measurement.k5_2;
import com.fennoria.db.EventLogQueries;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import sqlite.QueryCursor;
import sqlite.SupportDatabase;

import text.RangeValue;

// Dispatches to one of several single-argument callbacks, chosen by $caseIndex
public final class GuardedSwitchFunction1 implements Function1 {

    public final int $caseIndex;

    public GuardedSwitchFunction1(int i) {
        this.$caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch ($caseIndex) {
                case 0:
                    return UniversalImageAreaKt.onImageSelected((Integer) obj);
                case 1:
                    return EventLogQueries.notifyInsertEventLog((Function1) obj);
                case 2:
                    RangeValue range = (RangeValue) obj;
                    // The builder holds only "[", the start and ", " (start 3 gives "[3, "); the
                    // end value and ')' go to k5_2.c separately, and its result is returned.
                    return k5_2.c(new StringBuilder("[").append(range.start).append(", "), range.end, ')');
                default:
                    SupportDatabase db2 = (SupportDatabase) obj;
                    QueryCursor str = db2.compileStatement("DELETE FROM WorkProgress");
                    try {
                        str.execute();
                        // break leaves the switch only after the finally has closed the statement,
                        // and control then reaches the Unit return; if execute throws, close still
                        // runs before the catch rethrows.
                        break;
                    } finally {
                        str.close();
                    }
            }
        } catch (Throwable th2) {
            throw rethrowUnchecked(th2);
        }
        return Unit.value;
    }

    // Rethrows any throwable as is, without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed there;
        // the erased cast does no check, so the original throwable is thrown. The return type
        // exists only so callers can write throw, which is never reached.
        throw (T) thrown;
    }
}
