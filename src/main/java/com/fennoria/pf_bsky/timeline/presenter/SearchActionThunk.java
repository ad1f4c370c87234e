/*
 * Holds one string and a kind; invoke passes the string to the card URL handler for kind 0 and to
 * the search-keyword handler for any other kind.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstSearchDelegate;

import kotlin.jvm.functions.Function0;

public final class SearchActionThunk implements Function0 {
    public final int kind;
    public final String item1;

    /**
     * Kind follows the string, and any value but 0 selects the keyword search branch.
     */
    public SearchActionThunk(String str, int kind) {
        this.kind = kind;
        this.item1 = str;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BsCardLongClickMenuPresenterKt.onCardUrlSelected(this.item1);
            default:
                return MstSearchDelegate.onSearchKeywordSelected(this.item1);
        }
    }
}
