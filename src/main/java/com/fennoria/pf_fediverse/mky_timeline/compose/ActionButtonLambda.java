/*
 * Wraps a selector and two captured objects in an a_2 whose no-argument invoke forwards them to a
 * static call. The call is either MkyActionButtonAreaKt.renoteLongClick or
 * SearchAroundNotesRepository2.describeDbLookup. The constructor only stores the values. Casting
 * and dispatch both happen when invoke runs, and its return value is whatever the chosen call
 * returns.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import com.fennoria.domain.TabKey;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository2;

import fw.v_2;

import kq.a_2;

public final class ActionButtonLambda implements a_2 {
    // selects which wrapped call invoke runs
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionButtonLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 reaches renoteLongClick. Every other value, negatives included, falls to
        // describeDbLookup. A first that is not a TabKey then fails there with ClassCastException.
        switch (this.kind) {
            case 0:
                return MkyActionButtonAreaKt.renoteLongClick((MkyTimelineScreenListener) this.first, (v_2) this.second);
            default:
                return SearchAroundNotesRepository2.describeDbLookup((TabKey) this.first, (SearchAroundNotesRepository2) this.second);
        }
    }
}
