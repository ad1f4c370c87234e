/*
 * The test sets the application context, starts the picker view model's loader and waits for
 * loading to end. It then picks the second emoji of "Smileys & Emotion". Last, it waits until the
 * first category has become "Recently Used" holding only that emoji.
 */
package com.fennoria.unicode_emoji_picker

import android.app.Application
import android.os.Looper
import jp.quasatro.util.MyContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The picker remembers a picked emoji: its next list starts with it under "Recently Used" (the pick into a post: publish_cross's EmojiPickIntoPostTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnicodeEmojiPickTest {
    /**
     * Polls for up to 90 seconds of wall time. Each round drains the main looper so that posted
     * work runs, then sleeps 20 ms. Running out of time throws AssertionError.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 90_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aPickedEmojiIsRemembered() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        val viewModel = UnicodeEmojiPickerDialogViewModel()
        viewModel.startInitialLoader()
        waitUntil { !viewModel.uiState.value.loadingEmojis }
        // first throws NoSuchElementException if the category is missing, and emojis[1] needs at
        // least two emojis in it.
        val emoji = viewModel.uiState.value.emojiCategories.first { it.name == "Smileys & Emotion" }.emojis[1]
        viewModel.onClickEmoji(emoji)

        waitUntil { viewModel.uiState.value.emojiCategories[0].name == "Recently Used" }
        // An exact one-element list means that "Recently Used" holds only this pick, with no
        // earlier picks stored.
        assertEquals(listOf(emoji.value), viewModel.uiState.value.emojiCategories[0].emojis.map { it.value })
    }
}
