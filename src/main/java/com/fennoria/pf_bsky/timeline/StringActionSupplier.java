/*
 * Produces a log message from the stored text on demand, with kind picking between two message
 * builders.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClickMenuDelegate2;

import kotlin.jvm.functions.Function0;

public final class StringActionSupplier implements Function0 {
    public final int kind;
    public final String text;

    /**
     * Text comes before kind here; kind 0 selects the cursor message and any other value the
     * hashtag search message.
     */
    public StringActionSupplier(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BsUserDelegate.nextCursorLogMessage(this.text);
            default:
                return MkyClickMenuDelegate2.searchHashtagLog(this.text);
        }
    }
}
