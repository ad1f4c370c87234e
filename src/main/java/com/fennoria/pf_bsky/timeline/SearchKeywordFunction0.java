/*
 * Defers one call to BsTimelineFragment$changeSearchKeyword$1.searchEditSyncMessage, returning its
 * result as a kq.a_2.
 */
package com.fennoria.pf_bsky.timeline;

public final class SearchKeywordFunction0 implements kq.a_2 {
    @Override
    public final Object invoke() {
        return BsTimelineFragment$changeSearchKeyword$1.searchEditSyncMessage();
    }
}
