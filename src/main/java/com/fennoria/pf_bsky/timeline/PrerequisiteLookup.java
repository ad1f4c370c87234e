/*
 * Acts as a one-argument function whose meaning depends on kind. Kind 0 forwards text to a
 * timeline screen listener. Any other kind treats the stored target as a prerequisite id and the
 * argument as a database, and returns the ids of work specs that depend on it.
 */
package com.fennoria.pf_bsky.timeline;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import sqlite.QueryCursor;
import sqlite.SupportDatabase;

public final class PrerequisiteLookup implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * Parameter order is target then kind, the reverse of the field order.
     */
    public PrerequisiteLookup(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            switch (this.kind) {
                case 0:
                    return BsTimelineScreenKt.invokeListenerWithText((BsTimelineScreenListener) this.target, (String) arg);
                default:
                    // Collects the ids of work specs that depend on the given prerequisite
                    String str = (String) this.target;
                    QueryCursor statement = ((SupportDatabase) arg).prepare("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
                    try {
                        // SQL parameters count from 1, so index 1 fills the single placeholder; an
                        // id with no dependents yields an empty list, not null.
                        statement.bindText(1, str);
                        ArrayList arrayList = new ArrayList();
                        while (statement.step()) {
                            arrayList.add(statement.getText(0));
                        }
                        return arrayList;
                    } finally {
                        statement.close();
                    }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable itself, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
