/*
 * Holds one string and, when invoked, passes it to followRequestsLog for kind 0 or to
 * inReplyToStatusIdText for any other kind, returning that call's result.
 */
package com.fennoria.pf_fediverse.mky_user.usecase;

import com.fennoria.publish_mst.LegacyMastodonPublishActivity;

import kq.a_2;

// Several no-argument lambda bodies in one class; kind selects which one runs.
public final class MkyUserStringAction implements a_2 {
    public final int kind;
    public final String text;

    /**
     * The constructor takes the text first and kind second.
     */
    public MkyUserStringAction(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return MkyFriendFetcher2.followRequestsLog(text);
            default:
                return LegacyMastodonPublishActivity.inReplyToStatusIdText(text);
        }
    }
}
