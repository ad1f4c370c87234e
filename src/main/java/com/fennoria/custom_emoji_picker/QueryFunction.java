/*
 * One-argument callback that forwards its argument, together with one captured target, to the
 * helper the selector picks. Kind 0 sends a search query string to the emoji picker, and kind 1
 * sends an attach result to the file-attach delegate. Any other kind runs an optional check on the
 * argument.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.publish_common.usecase.FileAttachUIDelegate;

import kq.l_2;

import v1.h_2;
import v1.i_2;

public final class QueryFunction implements l_2 {
    // Selects which lambda body invoke() runs
    public final int kind;
    public final Object target;

    public QueryFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                CustomEmojiPickerViewModel customEmojiPickerViewModel = (CustomEmojiPickerViewModel) this.target;
                return CustomEmojiPickerScreenKt.onSearchQueryChanged(customEmojiPickerViewModel, (String) obj);
            case 1:
                FileAttachUIDelegate fileAttachUIDelegate = (FileAttachUIDelegate) this.target;
                return FileAttachUIDelegate.onAttachResult(fileAttachUIDelegate, (eu.a_2) obj);
            default:
                h_2 fallbackResult = (h_2) this.target;
                i_2 checker = fallbackResult.c;
                // With no checker set, every argument passes and true is returned; otherwise the
                // checker's own answer is returned.
                return checker == null ? true : checker.a(obj);
        }
    }
}
