/*
 * Emits the hashtag with the current epoch milliseconds, so repeated inserts of one tag differ.
 */
package com.fennoria.publish_cross

internal class HashTagInsertEmitter(private val model: CrossPostViewModel, private val hashtag: String) {
    suspend operator fun invoke() {
        val now = kotlin.time.Clock.System.now().toEpochMilliseconds()
        model._hashtagInsertEvent.emit(Pair(hashtag, now))
    }
}
