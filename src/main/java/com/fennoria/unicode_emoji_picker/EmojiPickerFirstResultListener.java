package com.fennoria.unicode_emoji_picker;

import android.os.Bundle;

import androidx.fragment.app.s0_2;

import functions.OneArgFunction;

public final class EmojiPickerFirstResultListener
implements s0_2 {
    public final OneArgFunction callback;

    public EmojiPickerFirstResultListener(OneArgFunction callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Bundle bundle, String key) {
        ((UnicodeEmojiPickerDialogFragment.Companion) null).forwardPickedEmoji(callback, key, bundle);
    }
}
