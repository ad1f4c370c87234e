/*
 * Bundles two one-argument callbacks picked by variant. Variant 0 forwards a long-pressed feed
 * post to a timeline listener. Any other variant adds one to the run attempt counter of the work
 * spec with the captured id, using the SqlConnection passed as the argument. That variant returns
 * the number of changed rows, so 0 means no row had that id.
 */
package com.fennoria.pf_bsky.timeline;

import player.compose.ChangeCounter;

import kotlin.jvm.functions.Function1;

import sqlite.SqlConnection;
import sqlite.SqlStatement;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class RunAttemptIncrementQuery implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final Object captured;

    public RunAttemptIncrementQuery(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object argument) {
        try {
            switch (variant) {
                case 0:
                    return BsTimelineScreenKt.onPostLongClick((BsTimelineScreenListener) captured, (FeedDefsFeedViewPost) argument);
                default:
                    {
                        String id = (String) captured;
                        SqlConnection connection = (SqlConnection) argument;
                        SqlStatement statement = connection.prepare("UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?");
                        int changedRows;
                        try {
                            statement.bindText(1, id);
                            statement.step();
                            // The change count is read right after step and before close, so it
                            // reflects this single update.
                            changedRows = ChangeCounter.changedRows(connection);
                        } finally {
                            // Closing in finally frees the statement even if binding or stepping
                            // throws.
                            statement.close();
                        }
                        return changedRows;
                    }
            }
        } catch (Throwable error) {
            // Rethrows any failure unchanged, including checked exceptions that invoke cannot
            // declare.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
