/*
 * Case 0 forwards the argument as a Function1 to TabRecordQueries.notifyDeleteByTabIdAndDidLimit.
 * Any other case passes a FacetRecord to BlueskyPublishViewModel.formatPreviewFacetTag and returns
 * the formatted result.
 */
package com.fennoria.db;

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.util.facet.FacetRecord;

public final class TabOrFacetFunction implements Function1 {
    public final int caseIndex;

    public TabOrFacetFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.caseIndex == 0) {
            return TabRecordQueries.notifyDeleteByTabIdAndDidLimit((Function1) obj);
        }
        return BlueskyPublishViewModel.formatPreviewFacetTag((FacetRecord) obj);
    }
}
