/*
 * Shares one MutableState between two no-argument targets chosen by kind. 0 goes to the
 * account-dialog handler in MainSettingsScreenKt; any other value goes to
 * CustomEmojiPickerScreenKt.onStateAction.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.MutableState;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;

import kotlin.jvm.functions.Function0;

public final class SettingsActionDispatcher implements Function0 {
    public final int kind;
    /**
     * Typed as MutableState, so neither case needs a cast.
     */
    public final MutableState state;

    public SettingsActionDispatcher(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MainSettingsScreenKt.showAccountDialog$lambda$23$lambda$1(this.state);
            default:
                return CustomEmojiPickerScreenKt.onStateAction(this.state);
        }
    }
}
