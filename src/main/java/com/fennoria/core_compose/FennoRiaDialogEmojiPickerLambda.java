/*
 * Captures a string and one object and forwards them, with the Composer and Integer flags from
 * invoke(), by kind: kind 0 calls FennoRiaDialogKt.h with the object as a Function0, and other
 * kinds call CustomEmojiPickerScreenKt.r with it as a TPIcons2.
 */
package com.fennoria.core_compose;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.domain.TPIcons2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FennoRiaDialogEmojiPickerLambda implements Function2 {
    // Selects the call made by invoke()
    public final int kind;
    public final String text;
    public final Object captured;

    /**
     * The parameter order is text, kind, captured; the fields are set in a different order, but
     * each gets its matching argument.
     */
    public FennoRiaDialogEmojiPickerLambda(String str, int i, Object obj) {
        this.kind = i;
        this.captured = obj;
        this.text = str;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return FennoRiaDialogKt.h(this.text, (Function0) this.captured, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Here the captured object comes before the text, the reverse of kind 0.
                return CustomEmojiPickerScreenKt.r((TPIcons2) this.captured, this.text, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
