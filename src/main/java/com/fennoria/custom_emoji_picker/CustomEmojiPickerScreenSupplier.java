/*
 * Supplies the category result header by forwarding each no-argument call to a static method and
 * returning its result unchanged.
 */
package com.fennoria.custom_emoji_picker;

import functions.NoArgFunction;

public final class CustomEmojiPickerScreenSupplier implements NoArgFunction {
    @Override
    public Object invoke() {
        return CustomEmojiPickerScreenKt$CustomEmojiPickerScreen$5$1$1$1.categoryResultHeader();
    }
}
