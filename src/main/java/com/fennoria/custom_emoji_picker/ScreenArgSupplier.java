/*
 * Binds a callback and an index so that a later no-argument call invokes onTabSelected with
 * exactly those two values, letting code that only accepts a no-argument function trigger it.
 */
package com.fennoria.custom_emoji_picker;

import functions.NoArgFunction;
import functions.OneArgFunction;

public final class ScreenArgSupplier implements NoArgFunction {
    public final OneArgFunction action;

    public final int index;

    public ScreenArgSupplier(OneArgFunction oneArgFunction, int index) {
        this.action = oneArgFunction;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        OneArgFunction oneArgFunction = this.action;
        return CustomEmojiPickerScreenKt.onTabSelected(this.index, oneArgFunction);
    }
}
