/*
 * Produces a message from one stored string, chosen by tag. Tag 0 builds the card menu's
 * open-in-browser label, and any nonzero tag builds the Misskey publish view model's account-load
 * log message.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kq.a_2;

public final class MstCardMenuSupplier implements a_2 {
    public final String text;
    public final int tag;

    @Override
    public final Object invoke() {
        if (this.tag != 0) {
            return MisskeyPublishViewModel.loadAccountLogMessage(this.text);
        }
        return MstCardLongClickMenuPresenterKt.openInBrowserLabel(this.text);
    }

    /**
     * The caller chooses the branch through i. For example, ("x", 0) yields
     * openInBrowserLabel("x").
     */
    public MstCardMenuSupplier(String str, int i) {
        this.tag = i;
        this.text = str;
    }
}
