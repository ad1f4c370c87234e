/*
 * No-argument wrapper around one captured callback: index 0 hands it to onSearchBarFocus, and
 * every other index hands it to SensitiveSelectDialogPresenterKt.onNuditySelected.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.publish_bsky.compose.SensitiveSelectDialogPresenterKt;

import functions.NoArgFunction;
import functions.OneArgFunction;

// Hands the captured callback to the screen function chosen by the case index.
public final class ScreenSupplier implements NoArgFunction {
    public final int caseIndex;

    public final OneArgFunction action;

    public ScreenSupplier(OneArgFunction oneArgFunction, int caseIndex) {
        this.caseIndex = caseIndex;
        this.action = oneArgFunction;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                return CustomEmojiPickerScreenKt.onSearchBarFocus(this.action);
            }
            // Catches index 1 and any other value, negatives included.
            default: {
                return SensitiveSelectDialogPresenterKt.onNuditySelected(this.action);
            }
        }
    }
}
