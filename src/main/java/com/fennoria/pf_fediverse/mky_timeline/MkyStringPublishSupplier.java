/*
 * Holds a string until invoked and forwards it to the search delegate's query supplier or the
 * publish view model's text supplier, chosen by the stored selector.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kq.a_2;

public final class MkyStringPublishSupplier implements a_2 {
    public final String $text;
    public final int classId;

    public MkyStringPublishSupplier(String str, int i) {
        this.classId = i;
        this.$text = str;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // Any selector except 0 reaches the publish view model.
        switch (this.classId) {
            case 0:
                return MkySearchDelegate.supplyForQuery(this.$text);
            default:
                return MisskeyPublishViewModel.supplyForText(this.$text);
        }
    }
}
