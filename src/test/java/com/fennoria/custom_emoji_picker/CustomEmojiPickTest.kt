package com.fennoria.custom_emoji_picker

import android.app.Application
import android.os.Looper
import com.fennoria.custom_emoji_picker.repository.CustomEmojiHistoryRepository
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomEmojiPickTest {
    @Test
    fun pickedEmojisGoIntoThePostAndTheHistory() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        val instanceName = InstanceName("mastodon.example")
        val model = CustomEmojiPickerViewModel()
        model.init(CustomEmojiPickerParams(instanceName, ServiceType.Mastodon))

        // what the picker screen does on a tap
        val blobcat = TPEmoji(shortcode = "blobcat", url = "https://mastodon.example/emoji/blobcat.png")
        model.addToSelectedItems(blobcat)
        model.onEmojiSelected(blobcat)
        model.addToSelectedItems(TPEmoji(shortcode = "😀"))

        // the text that goes into the post: Mastodon needs a separator around each emoji
        assertEquals("\u200B:blobcat:\u200B😀\u200B", model.collectSelectedEmojisString())

        // the picker's next opening finds the emoji in its history
        val history = CustomEmojiHistoryRepository(MyLogger("CustomEmojiPickTest"), "HistoryCodes_")
        val deadline = System.currentTimeMillis() + 90_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            history.load(instanceName, setOf("blobcat"))
            if (history.shortcodes.isNotEmpty()) break
            Thread.sleep(20)
        }
        assertEquals(listOf("blobcat"), history.shortcodes)
    }
}
