/*
 * A stateless no-argument callback that returns what searchNotFoundMessage yields, each time it is
 * invoked.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import kq.a_2;

public final /* synthetic */ class SearchAroundNotesInvoker implements a_2 {
    @Override // kq.a_2
    public final Object invoke() {
        return MkyTimelineViewModel$startSearchAroundNotes$2.searchNotFoundMessage();
    }
}
