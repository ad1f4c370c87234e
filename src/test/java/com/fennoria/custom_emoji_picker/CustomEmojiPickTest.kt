/*
 * Covers the Misskey custom emoji picker on the publish screen and the per-instance emoji history.
 * Both UI tests take one path: an emoji is added to the FediverseServer's list, the main screen
 * starts with a stored Misskey account, the bottom toolbar's new-post button starts
 * MisskeyPublishActivity, and taps by label pick the emoji. Each wait is an idleUntil whose lambda
 * gives null until the awaited state appears. History is checked through a newly built
 * CustomEmojiHistoryRepository, so it reflects what was saved rather than one object's memory.
 */
package com.fennoria.custom_emoji_picker

import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import com.fennoria.custom_emoji_picker.repository.CustomEmojiHistoryRepository
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.InstanceName
import com.fennoria.domain.getButtonId
import com.fennoria.pf_fediverse.mky_timeline.serverTimeline
import com.fennoria.pf_fediverse.mky_timeline.shownTexts
import com.fennoria.pf_fediverse.mky_timeline.startWithAStoredMisskeyAccount
import com.fennoria.pf_fediverse.mky_timeline.tap
import com.fennoria.publish_mky.MisskeyPublishActivity
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel
import com.fennoria.shared_core.BottomToolbarConfig
import com.tortafen.idleUntil
import jp.quasatro.util.MyLogger
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** The Misskey publish screen's emoji button opens the custom emoji picker with the server's emojis; the one tapped goes into the post and the picker's history. */
@RunWith(RobolectricTestRunner::class)
class CustomEmojiPickTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        // Cleared so the property does not reach later tests in the same JVM.
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aPickedCustomEmojiGoesIntoThePostAndTheHistory() {
        // Added before the app starts, so the server's emoji list holds blobcat, in category cats,
        // from the first request on.
        server.misskeyEmojis.add(buildJsonObject { put("name", "blobcat"); put("category", "cats"); put("url", server.baseUrl + "/emojis/blobcat.png") })
        val activity = startWithAStoredMisskeyAccount(server)
        // The button is found by its function, not its position, and its view id comes from
        // getButtonId.
        val newPost = BottomToolbarConfig.buttons.first { it.function == BottomToolbarFunction.NEW_POST }
        activity.findViewById<ImageButton>(newPost.getButtonId()).performClick()
        // Robolectric records started activities without launching them, so the intent is awaited
        // and the publish activity is built from it by hand.
        val intent = idleUntil("publish screen") { shadowOf(activity).nextStartedActivity }
        val screen = Robolectric.buildActivity(MisskeyPublishActivity::class.java, intent).setup().visible().get()
        val publish = ViewModelProvider(screen)[MisskeyPublishViewModel::class.java]
        // Waits for the view model to hold an account before any tap.
        idleUntil("account") { publish.uiState.value.accountIdWIN }

        tap("Emoji")
        tap("blobcat")
        // The shortcode only has to appear somewhere in the text, not make up all of it.
        idleUntil("the emoji in the text") { publish.uiState.value.textFieldValue.text.takeIf { ":blobcat:" in it } }
        val history = CustomEmojiHistoryRepository(MyLogger("test"))
        // A new repository reads what was saved for the server's instance name, so the wait passes
        // only once the pick has been written out; the list must be exactly blobcat.
        idleUntil("the emoji in the history") { history.apply { load(InstanceName(server.instanceName), setOf("blobcat")) }.shortcodes.takeIf { it == listOf("blobcat") } }
    }

    @Test
    fun aHistoryStartedOnASecondInstanceHoldsOnlyItsOwnEmoji() {
        // Uses the repository without the UI: one object serves two instance names in turn.
        val one = InstanceName("one.example")
        val two = InstanceName("two.example")
        val history = CustomEmojiHistoryRepository(MyLogger("test"))
        history.load(one, setOf("blobcat"))
        // Puts blobcat at the head of instance one's list before it is saved under one.
        history.addOrMoveToTop("blobcat")
        history.save(one)
        // The same repository then serves an instance that has no history yet.
        history.load(two, setOf("blobfox"))
        history.addOrMoveToTop("blobfox")
        history.save(two)

        // Both shortcodes are offered to the new repository, so blobcat would appear here if
        // instance one's entry had leaked into two's saved list.
        val stored = CustomEmojiHistoryRepository(MyLogger("test")).apply { load(two, setOf("blobcat", "blobfox")) }.shortcodes
        assertEquals(listOf("blobfox"), stored)
    }
}

/** A custom emoji picked into an empty Misskey note is the note's body: the note can be sent and the server holds it. */
@RunWith(RobolectricTestRunner::class)
class CustomEmojiPostTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    /**
     * Same setup as the pick test; this one goes on to send the note whose only text is the emoji.
     */
    @Test
    fun aNoteOfAPickedCustomEmojiIsSent() {
        server.misskeyEmojis.add(buildJsonObject { put("name", "blobcat"); put("category", "cats"); put("url", server.baseUrl + "/emojis/blobcat.png") })
        val activity = startWithAStoredMisskeyAccount(server)
        val newPost = BottomToolbarConfig.buttons.first { it.function == BottomToolbarFunction.NEW_POST }
        activity.findViewById<ImageButton>(newPost.getButtonId()).performClick()
        val intent = idleUntil("publish screen") { shadowOf(activity).nextStartedActivity }
        val screen = Robolectric.buildActivity(MisskeyPublishActivity::class.java, intent).setup().visible().get()
        val publish = ViewModelProvider(screen)[MisskeyPublishViewModel::class.java]
        idleUntil("account") { publish.uiState.value.accountIdWIN }

        tap("Emoji")
        tap("blobcat")
        idleUntil("the emoji in the text") { publish.uiState.value.textFieldValue.text.takeIf { ":blobcat:" in it } }
        // The first tap opens the preview, recognised by its heading text; the second Publish tap
        // sends the note.
        tap("Publish title new post")
        idleUntil("the preview") { "Check the post before sending".takeIf { it in shownTexts() } }
        tap("Publish")
        // A note's text can be null, hence orEmpty; the wait passes once any server note carries
        // the shortcode.
        idleUntil("the note on the server") { serverTimeline(server).firstOrNull { ":blobcat:" in it.text.orEmpty() } }
    }
}
