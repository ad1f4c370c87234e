/*
 * Captures everything the category tab row needs. When invoked with a Composer and an integer, it
 * hands all of them to UnicodeEmojiPickerDialogScreenKt.renderCategoryTabs. The captured values
 * are fixed at construction; only the composer and the integer change from call to call.
 */
package com.fennoria.unicode_emoji_picker;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import grid.GridListState;

import state.ComposeStateValue;
import state.MutableComposeStateValue;

import java.util.List;

import functions.Function2;

import coroutines.CoroutineScope;

public final class EmojiPickerScreenContent
implements Function2 {
    public final ComposeStateValue composeStateValue;
    public final ComposeStateValue composeStateValue2;
    public final CoroutineScope coroutineScope;
    public final List list;
    public final GridListState gridListState;
    public final float size;
    public final Theme theme;

    /**
     * The first state is accepted as MutableComposeStateValue but stored under the wider
     * ComposeStateValue type.
     */
    public EmojiPickerScreenContent(MutableComposeStateValue composeStateValue, ComposeStateValue composeStateValue2, CoroutineScope coroutineScope, List list, GridListState gridListState, float size, Theme theme) {
        this.composeStateValue = composeStateValue;
        this.composeStateValue2 = composeStateValue2;
        this.coroutineScope = coroutineScope;
        this.list = list;
        this.gridListState = gridListState;
        this.size = size;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // Unboxing means a null second argument throws NullPointerException before anything is
        // rendered.
        int changed = (Integer) object2;
        return UnicodeEmojiPickerDialogScreenKt.renderCategoryTabs(composeStateValue, composeStateValue2, coroutineScope, list, gridListState, size, theme, composer, changed);
    }
}
