package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstSearchDelegate;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call of one of two static methods taking a string; 'kind' selects which one.
 */
public final class StringArgDispatchH implements Function0 {
    public final int kind;
    public final String arg;

    /**
     * The same string is handed to whichever method kind selects.
     */
    public StringArgDispatchH(String arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 logs the URL submenu message. Any other value reports a cancelled user
        // search.
        switch (kind) {
            case 0:
                return BsCardLongClickMenuPresenterKt.showUrlSubmenuLogMessage(arg);
            default:
                return MstSearchDelegate.describeUserSearchCancelled(arg);
        }
    }
}
