/*
 * Maps a selector to one of four static handlers, implementing a two-argument Kotlin function
 * around a captured target. The argument pair differs by case: a DialogInterface and an Integer
 * for 0 and for 3 or any other value, a Composer and an Integer for 1, and a String and a Boolean
 * for 2. The caller must pass the kind the chosen selector expects.
 */
package com.fennoria.config_impl.usecase;

import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerActivity;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.tab_edit.TabEditActivity;

import f.b_2;

import kotlin.jvm.functions.Function2;

public final class DialogArgDispatcher implements Function2 {

    public final Object target;
    public final int selector;

    public DialogArgDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }


    // selector picks which lambda body runs; target is the value it captured
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (selector) {
            case 0:
                return FontSelectUseCase.onSafLaunchClick((b_2) target, (DialogInterface) p0, (Integer) p1);
            case 1:
                return CustomEmojiPickerActivity.showPickerDialog((CustomEmojiPickerActivity) target, (Composer) p0, (Integer) p1);
            case 2:
                return BlueskyPublishViewModel.onPathResult((BlueskyPublishViewModel) target, (String) p0, (Boolean) p1);
            default:
                return TabEditActivity.confirmCancelClick((TabEditActivity) target, (DialogInterface) p0, (Integer) p1);
        }
    }
}
