/*
 * Emits the picked emoji with the current epoch milliseconds, so repeated picks of one emoji
 * differ.
 */
package com.fennoria.publish_cross

internal class EmojiInsertEmitter(private val model: CrossPostViewModel, private val pickedEmoji: String) {
    suspend operator fun invoke() {
        val now = kotlin.time.Clock.System.now().toEpochMilliseconds()
        model._emojiInsertEvent.emit(Pair(pickedEmoji, now))
    }
}
