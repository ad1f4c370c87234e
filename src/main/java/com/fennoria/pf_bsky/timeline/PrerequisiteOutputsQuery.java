/*
 * Packs three one-argument callbacks behind one Function1, picked by variant. Variant 0 forwards a
 * clicked feed post to a listener, and variant 1 looks up an item by index. Any other variant
 * reads the stored output blobs of every work spec that the captured work spec id depends on,
 * converts each blob into a Data and collects them in row order. The query variant needs a
 * SqlConnection as its argument and an id string as the captured value. Any throwable, checked or
 * not, leaves through sneakyThrow unchanged.
 */
package com.fennoria.pf_bsky.timeline;

import androidx.work.Data;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import lists.IndexedItems;

import sqlite.SqlConnection;
import sqlite.SqlStatement;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class PrerequisiteOutputsQuery implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    /**
     * Holds the listener, the indexed items or the work spec id, whichever the variant expects.
     */
    public final Object captured;

    public PrerequisiteOutputsQuery(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object argument) {
        try {
            switch (variant) {
                case 0:
                    return BsTimelineScreenKt.onPostClick((BsTimelineScreenListener) captured, (FeedDefsFeedViewPost) argument);
                case 1:
                    return ((IndexedItems) captured).itemAt((Integer) argument);
                default:
                    {
                        String workSpecId = (String) captured;
                        SqlConnection connection = (SqlConnection) argument;
                        // The nested select gathers prerequisite ids from the dependency table, so
                        // a work spec with no dependencies yields an empty list, not null.
                        SqlStatement statement = connection.prepare("SELECT output FROM workspec WHERE id IN\n             (SELECT prerequisite_id FROM dependency WHERE work_spec_id=?)");
                        ArrayList list;
                        try {
                            statement.bindText(1, workSpecId);
                            list = new ArrayList<>();
                            // step returns true once per result row, and the blob is always read
                            // from the row's first column.
                            while (statement.step()) {
                                byte[] blob = statement.getBlob(0);
                                Data defaultData = Data.b_4;
                                list.add(Data.b_3.a(blob));
                            }
                        } finally {
                            // Closing in finally releases the statement even when binding,
                            // stepping or converting a blob throws.
                            statement.close();
                        }
                        return list;
                    }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
