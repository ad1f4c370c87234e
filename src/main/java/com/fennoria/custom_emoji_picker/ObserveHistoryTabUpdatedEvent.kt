/*
 * Refreshes the whole picker each time the history tab update event is emitted.
 */
package com.fennoria.custom_emoji_picker

suspend fun CustomEmojiPickerFragment.observeHistoryTabUpdatedEvent() {
    activityViewModel.historyTabUpdatedEvent.collect {
        logger.dd { "historyTabUpdatedEvent" }
        notifyDataSetChanged()
    }
}
