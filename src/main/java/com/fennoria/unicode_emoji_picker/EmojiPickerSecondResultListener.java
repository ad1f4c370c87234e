package com.fennoria.unicode_emoji_picker;

import android.os.Bundle;

import androidx.fragment.app.s0_2;

import functions.OneArgFunction;

public final class EmojiPickerSecondResultListener
implements s0_2 {
    public final OneArgFunction callback;

    public EmojiPickerSecondResultListener(OneArgFunction callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Bundle bundle, String key) {
        ((UnicodeEmojiPickerDialogFragment.Companion) null).forwardPickedEmojiLegacy(callback, key, bundle);
    }
}
