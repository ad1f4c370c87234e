/*
 * Function object whose no-argument invoke always returns null.
 */
package com.fennoria.custom_emoji_picker

private object CustomEmojiPickerViewModelFediverseFunctionProvider : (() -> Nothing?
) {
    override fun invoke(): Nothing? = null
}
