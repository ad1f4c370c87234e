/*
 * Acts as a supplier holding one string. On invoke it passes that string to
 * MstProfileFragment2$Screen$1.searchLabel when kind is 0, or to
 * LegacyBlueskyPublishActivity.describeReplyUri for any other kind, and returns that call's
 * result.
 */
package com.fennoria.pf_fediverse.mst_profile;

import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;

import kq.a_2;

public final class MstProfileFragmentStringSupplier implements a_2 {
    /**
     * Any value other than 0 selects the default branch.
     */
    public final int kind;
    public final String argument;

    public MstProfileFragmentStringSupplier(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (kind) {
            case 0:
                obj = MstProfileFragment2$Screen$1.searchLabel(this.argument);
                break;
            default:
                obj = LegacyBlueskyPublishActivity.describeReplyUri(this.argument);
                break;
        }
        return obj;
    }
}
