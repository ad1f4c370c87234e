/*
 * Holds a string until invoked, then passes it to one of two text suppliers picked by the stored
 * selector and returns that result.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import com.fennoria.core.domain.RemoteMessage;

import kq.a_2;

public final class MkyRemoteMessageSupplier implements a_2 {
    public final String $text;
    public final int classId;

    public MkyRemoteMessageSupplier(String str, int i) {
        this.classId = i;
        this.$text = str;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // Selector 0 uses the keyword supplier; any other value takes the default branch.
        switch (this.classId) {
            case 0:
                return MkySearchDelegate.supplyForKeyword(this.$text);
            default:
                return ((RemoteMessage.Companion) null).supplyForText(this.$text);
        }
    }
}
