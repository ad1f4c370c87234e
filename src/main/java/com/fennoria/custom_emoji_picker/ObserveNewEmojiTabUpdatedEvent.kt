/*
 * Refreshes the whole picker each time the new emoji tab update event is emitted.
 */
package com.fennoria.custom_emoji_picker

suspend fun CustomEmojiPickerFragment.observeNewEmojiTabUpdatedEvent() {
    activityViewModel.newEmojiTabUpdatedEvent.collect {
        logger.dd { "newEmojiTabUpdatedEvent" }
        notifyDataSetChanged()
    }
}
