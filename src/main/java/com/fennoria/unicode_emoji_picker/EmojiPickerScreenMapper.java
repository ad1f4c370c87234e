/*
 * Binds a span count, so each GridSpanScope passed in yields
 * UnicodeEmojiPickerDialogScreenKt.createGridSpan for that fixed span.
 */
package com.fennoria.unicode_emoji_picker;

import grid.GridSpanScope;

import functions.OneArgFunction;

public final class EmojiPickerScreenMapper
implements OneArgFunction {
    public final int span;

    public EmojiPickerScreenMapper(int span) {
        this.span = span;
    }

    @Override
    public final Object invoke(Object object) {
        return UnicodeEmojiPickerDialogScreenKt.createGridSpan(span, (GridSpanScope) object);
    }
}
