/*
 * Stateless callback that casts its argument to a preference editor and returns what
 * onEditorPrefChangedEight returns; a non-editor argument throws ClassCastException.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.common.config.PrefUtil2;

import functions.OneArgFunction;

public final class EditorLambda implements OneArgFunction {
    public EditorLambda() {
    }

    @Override
    public final Object invoke(Object objectArg) {
        return CustomEmojiPickerScreenKt.onEditorPrefChangedEight((PrefUtil2.Editor)objectArg);
    }
}
