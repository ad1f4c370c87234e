/*
 * Stores a selector and two objects so that a later no-argument invoke can cast them and pass them
 * to MkyActionButtonAreaKt.clipClick or MstTimelineScreenListenerImpl.screenNameClickLog. Invoke
 * returns that call's result unchanged.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;

import fw.v_2;

import kq.a_2;

import vb.y_2;

public final class ActionButtonsLambda implements a_2 {
    // selects which wrapped call invoke runs
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionButtonsLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        // Kind 0 picks clipClick and every other value picks screenNameClickLog. The casts run
        // only here, so a mismatched pair given to the constructor shows up as ClassCastException
        // at invoke time, not at construction.
        switch (this.kind) {
            case 0:
                return MkyActionButtonAreaKt.clipClick((MkyTimelineScreenListener) this.first, (v_2) this.second);
            default:
                return MstTimelineScreenListenerImpl.screenNameClickLog((y_2) this.first, (String) this.second);
        }
    }
}
