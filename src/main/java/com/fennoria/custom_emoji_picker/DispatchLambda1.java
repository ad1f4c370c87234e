/*
 * One-argument callback with no captured state: the case index alone decides whether the argument
 * is cast to a preference editor, cast to a string, or ignored.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.pf_bsky.chat.BsChatScreenKt;

import functions.OneArgFunction;

import unit.UnitValue;

// Forwards the argument to the handler chosen by the case index; the last case does nothing.
public final class DispatchLambda1 implements OneArgFunction {
    public final int caseIndex;

    public DispatchLambda1(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object objectArg) {
        // Indices other than 0 and 1 skip any cast, so any argument, null included, yields the
        // unit value.
        switch (this.caseIndex) {
            case 0: {
                return CustomEmojiPickerScreenKt.onEditorPrefChangedSeven((PrefUtil2.Editor)objectArg);
            }

            case 1: {
                String string = (String)objectArg;
                return BsChatScreenKt.ignoreHashtagText(string);
            }
        }
        return UnitValue.INSTANCE;
    }
}
