/*
 * Holds a string until invoked, then forwards it to either the search delegate or the conversation
 * delegate, as the stored selector decides, and returns that call's result.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import com.fennoria.pf_fediverse.mst_timeline.usecase.MstConversationDelegate;

import kq.a_2;

public final class MkyStringDispatchSupplier implements a_2 {
    public final String $text;
    public final int classId;

    public MkyStringDispatchSupplier(String str, int i) {
        this.classId = i;
        this.$text = str;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // Only 0 routes to search; all other values go to the conversation delegate.
        switch (this.classId) {
            case 0:
                return MkySearchDelegate.supplyForText(this.$text);
            default:
                return MstConversationDelegate.supplyForText(this.$text);
        }
    }
}
