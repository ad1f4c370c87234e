package com.fennoria;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;

import functions.NoArgFunction;

/**
 * Binds a single boolean to one of two message helpers. Kind 0 uses the FennoRia helper and every
 * other kind uses the emoji picker helper.
 */
public final class BooleanArgSupplier implements NoArgFunction {
    public final int kind;
    public final boolean flag;

    /**
     * The flag comes before kind in the argument list, which is the reverse of the field order.
     */
    public BooleanArgSupplier(boolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return FennoRia.appBarToolbarStartMessage(flag);
            default: return CustomEmojiPickerViewModel.describeDeckEditMode(flag);
        }
    }
}
