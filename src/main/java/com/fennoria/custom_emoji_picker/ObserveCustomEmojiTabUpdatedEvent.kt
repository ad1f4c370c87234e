/*
 * Refreshes the whole picker each time the custom emoji tab update event is emitted.
 */
package com.fennoria.custom_emoji_picker

suspend fun CustomEmojiPickerFragment.observeCustomEmojiTabUpdatedEvent() {
    activityViewModel.customEmojiTabUpdatedEvent.collect {
        logger.dd { "customEmojiTabUpdatedEvent" }
        notifyDataSetChanged()
    }
}
