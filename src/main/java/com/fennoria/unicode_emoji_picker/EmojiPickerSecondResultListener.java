/*
 * Forwards a fragment result and the stored callback to
 * UnicodeEmojiPickerDialogFragment.Companion.forwardPickedEmojiLegacy. a receives bundle then key,
 * and passes the key ahead of the bundle.
 */
package com.fennoria.unicode_emoji_picker;

import android.os.Bundle;

import androidx.fragment.app.s0_2;

import kotlin.jvm.functions.Function1;

public final class EmojiPickerSecondResultListener
implements s0_2 {
    public final Function1 callback;

    public EmojiPickerSecondResultListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Bundle bundle, String key) {
        ((UnicodeEmojiPickerDialogFragment.Companion) null).forwardPickedEmojiLegacy(callback, key, bundle);
    }
}
