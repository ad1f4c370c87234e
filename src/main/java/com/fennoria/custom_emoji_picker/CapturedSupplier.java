/*
 * Stores one untyped object with a case index and, when invoked with no arguments, casts the
 * object to the type that case expects and returns whatever the matching static handler returns.
 * Nothing checks the pairing when the instance is built, so a value of the wrong type fails with
 * ClassCastException only when invoke runs.
 */
package com.fennoria.custom_emoji_picker;

import android.net.Uri;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.timeline.usecase.BsConversationDelegate;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.ui_core.usecase.NotificationDelegate;

import functions.NoArgFunction;

// Passes the captured value to the handler chosen by the case index.
public final class CapturedSupplier implements NoArgFunction {
    public final int caseIndex;

    public final Object captured;

    public CapturedSupplier(Object captured, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                CustomEmojiPickerViewModel customEmojiPickerViewModel = (CustomEmojiPickerViewModel)this.captured;
                return CustomEmojiPickerScreenKt.onPickerPrimaryAction(customEmojiPickerViewModel);
            }

            case 1: {
                String string = (String)this.captured;
                return BsConversationDelegate.describePostUri(string);
            }

            case 2: {
                Uri uri = (Uri)this.captured;
                return MstTimelineFragment2.describeUriPath(uri);
            }

            // Index 3 and every unmatched index, negatives included, land here, so the captured
            // object must then be an AccountIdWIN.
            default: {
                AccountIdWIN accountIdWIN = (AccountIdWIN)this.captured;
                return NotificationDelegate.showBlueskyAuthErrorMessage(accountIdWIN);
            }
        }
    }
}
