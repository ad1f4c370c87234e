/*
 * Picks one of two one-argument functions by type. Type 0 tests whether a UnicodeEmojiItem is not
 * a skin tone variation. Any other value builds the scroll-to-bottom menu action from a Context.
 */
package com.fennoria.unicode_emoji_picker;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import functions.OneArgFunction;

public final class EmojiPickerViewModelMapper
implements OneArgFunction {
    public final int type;

    public EmojiPickerViewModelMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.type) {
            case 0:
                return UnicodeEmojiPickerDialogViewModel.isNotSkinToneVariation((UnicodeEmojiItem) object);
            // Every nonzero type lands here, so the argument must be a Context.
            default:
                return MenuActionType.createScrollToBottomAction((Context) object);
        }
    }
}
