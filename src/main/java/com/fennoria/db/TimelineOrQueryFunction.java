/*
 * Case 0 casts the captured object to Function3 and maps a stats row through
 * ApiCallHistoryQueries.mapSelectForStats. Any other case casts it to BsTimelineViewModel and
 * forwards a clicked link string. The casts happen on each invoke, so a mismatched capture
 * surfaces there as a ClassCastException.
 */
package com.fennoria.db;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class TimelineOrQueryFunction implements Function1 {
    public final Object captured;
    public final int caseIndex;

    public TimelineOrQueryFunction(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.caseIndex == 0) {
            return ApiCallHistoryQueries.mapSelectForStats((Function3) this.captured, (app.cash.sqldelight.db.SqlCursor) obj);
        }
        return BsTimelineScreenKt.onLinkClick((BsTimelineViewModel) this.captured, (String) obj);
    }
}
