/*
 * Captures an i1.r1_2 state and a variant code, so that a no-argument invoke can pass that state
 * to one of two static functions.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.publish_bsky.presenter.BlueskyCrossPostDelegate;

public final class PublishThunk implements kq.a_2 {
    public final int variant;
    public final i1.r1_2 state;

    public PublishThunk(int variant, i1.r1_2 state) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only 0 is special; every other code calls showQuoteSettings with the same state.
        switch (this.variant) {
            case 0: {
                return PublishSettingsScreenKt.openFontSizePicker(this.state);
            }
            default: {
                return BlueskyCrossPostDelegate.showQuoteSettings(this.state);
            }
        }
    }
}
