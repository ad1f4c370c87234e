/*
 * Captures a state object and a variant code. Invoking it with no arguments passes the state to
 * one of three static functions.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.ImageViewerScreenKt;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogScreenKt;

public final class ScreenThunk implements kq.a_2 {
    public final int variant;
    public final i1.r1_2 state;

    public ScreenThunk(int variant, i1.r1_2 state) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Codes 0 and 1 are exact matches. Any other code, including out-of-range ones, takes the
        // default, so no code is ever rejected.
        switch (this.variant) {
            case 0: {
                return MuteSettingsScreenKt.dismissMuteListItemCard(this.state);
            }
            case 1: {
                return ImageViewerScreenKt.toggleAltVisible(this.state);
            }
            default: {
                return UnicodeEmojiPickerDialogScreenKt.hideSkinToneDialog(this.state);
            }
        }
    }
}
