/*
 * One captured Function1 serves two cases. In case 0 it goes to TabRecordQueries.mapRecordData
 * along with a cursor. Otherwise it is handed, together with the clicked hashtag string, to
 * MkyUserItemKt.onHashtagAnnotationClick.
 */
package com.fennoria.db;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserItemKt;

import kotlin.jvm.functions.Function1;

public final class TabOrMkyUserFunction implements Function1 {
    public final int caseIndex;
    public final Function1 captured;

    public TabOrMkyUserFunction(Function1 function, int i) {
        this.caseIndex = i;
        this.captured = function;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.caseIndex == 0) {
            return TabRecordQueries.mapRecordData(this.captured, (app.cash.sqldelight.db.SqlCursor) obj);
        }
        return MkyUserItemKt.onHashtagAnnotationClick((String) obj, this.captured);
    }
}
