package com.fennoria.db;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserItemKt;

import kq.l_2;

/**
 * The captured function serves as the row mapper in case 0 and as the click callback otherwise.
 */
public final class TabOrMkyUserFunction implements l_2 {
    public final int caseIndex;
    public final l_2 captured;

    public TabOrMkyUserFunction(l_2 function, int i) {
        this.caseIndex = i;
        this.captured = function;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.caseIndex == 0) {
            return TabRecordQueries.mapRecordData(this.captured, (ua.c_2) obj);
        }
        return MkyUserItemKt.onHashtagAnnotationClick((String) obj, this.captured);
    }
}
