package com.fennoria.unicode_emoji_picker

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import jp.quasatro.util.MyContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnicodeEmojiPickTest {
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
    fun aPickedEmojiIsHandedOnAndRemembered() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        val viewModel = UnicodeEmojiPickerDialogViewModel()
        viewModel.startInitialLoader()
        waitUntil { !viewModel.uiState.value.loadingEmojis }
        val smileys = viewModel.uiState.value.emojiCategories.first { it.name == "Smileys & Emotion" }
        val picked = mutableListOf<UnicodeEmojiPickerDialogViewModel.Effect>()
        viewModel.viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) { viewModel.effect.collect { picked += it } }

        val emoji = smileys.emojis[1]
        viewModel.onClickEmoji(emoji)

        waitUntil { picked.isNotEmpty() && viewModel.uiState.value.emojiCategories[0].name == "Recently Used" }
        assertEquals(listOf(UnicodeEmojiPickerDialogViewModel.Effect.EmojiSelected(emoji)), picked)
        assertEquals(listOf(emoji.value), viewModel.uiState.value.emojiCategories[0].emojis.map { it.value })
    }
}
