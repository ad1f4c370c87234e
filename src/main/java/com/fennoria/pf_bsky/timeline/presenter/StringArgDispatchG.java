/*
 * Holds one string and a selector, and on invoke passes the string to one of three static methods
 * and returns its result. Kind 0 goes to BsCardLongClickMenuPresenterKt.openInBrowserLogMessage,
 * kind 1 to MstSearchDelegate.describeUserSearchStart, and any other kind to
 * ImageOrientationResolver.describeDocumentId.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstSearchDelegate;

import jp.quasatro.util.ImageOrientationResolver;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call of one of three static methods taking a string; 'kind' selects which one.
 */
public final class StringArgDispatchG implements Function0 {
    public final int kind;
    public final String arg;

    public StringArgDispatchG(String arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // Negative and other unlisted kinds fall to describeDocumentId.
        switch (kind) {
            case 0:
                return BsCardLongClickMenuPresenterKt.openInBrowserLogMessage(arg);
            case 1:
                return MstSearchDelegate.describeUserSearchStart(arg);
            default:
                return ImageOrientationResolver.describeDocumentId(arg);
        }
    }
}
