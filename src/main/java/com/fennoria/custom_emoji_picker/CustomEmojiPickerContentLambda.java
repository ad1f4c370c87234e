/*
 * Adapts one of two calls to a two-argument function, chosen by kind. Kind 0 renders the bottom
 * buttons from a captured list and theme, taking a Composer and an Integer as its arguments. Any
 * other kind passes two captured Function2 values, a String and a TokenHolder to
 * MfmTokenParser.dispatchToken.
 */
package com.fennoria.custom_emoji_picker;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import java.util.List;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;
import jp.quasatro.mfm_kt.token_parser.TokenHolder;

import functions.Function2;

public final class CustomEmojiPickerContentLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public CustomEmojiPickerContentLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return CustomEmojiPickerScreenKt.onBottomButtonsRender((List) this.first, (Theme) this.second, (Composer) obj, (Integer) obj2);
            default:
                return MfmTokenParser.dispatchToken((Function2) this.first, (Function2) this.second, (String) obj, (TokenHolder) obj2);
        }
    }
}
