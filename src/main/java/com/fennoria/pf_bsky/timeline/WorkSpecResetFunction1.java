/*
 * Wraps a stored target as a one-argument Function1: selectors 0 and 1 forward to static handlers,
 * while any other selector treats the argument as a q9.a_2 and the target as a String id, runs an
 * UPDATE setting run_attempt_count to 0 for that workspec row, and returns db.p0_2.d applied to
 * the same q9.a_2.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class WorkSpecResetFunction1 implements Function1 {
    public final int selector;
    public final Object target;

    public WorkSpecResetFunction1(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.selector) {
                case 0:
                    return BsTimelineScreenKt.handlePostSelected((BsTimelineScreenListener) this.target, (FeedDefsFeedViewPost) obj);
                case 1:
                    return MstProfileScreenKt.updateWithText((MstProfileViewModel) this.target, (String) obj);
                default:
                    q9.a_2 supportDatabase = (q9.a_2) obj;
                    // The SQL has a single ? placeholder, matched by index 1 below with the target
                    // cast to String.
                    q9.c_2 statement = supportDatabase.e1("UPDATE workspec SET run_attempt_count=0 WHERE id=?");
                    try {
                        statement.F(1, (String) this.target);
                        statement.Y0();
                        // Java evaluates this return value before the finally block runs, so
                        // db.p0_2.d is called while the statement is still open; close then runs
                        // on both the normal and the throwing path.
                        return db.p0_2.d(supportDatabase);
                    } finally {
                        statement.close();
                    }
            }
        } catch (Throwable thrown) {
            // Any Throwable, including a ClassCastException from a selector given the wrong types,
            // is rethrown as the same object without wrapping.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as it is; the
        // method never returns, and its RuntimeException return type only lets the caller write
        // throw.
        throw (T) thrown;
    }
}
