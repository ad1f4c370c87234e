package com.fennoria.publish_mst

import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.getButtonId
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel
import com.fennoria.shared_core.BottomToolbarConfig
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import com.tortafen.composeNodesOnScreen
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapOnScreen
import jp.quasatro.util.MyLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** The Mastodon publish screen's mention button (its mention icon) lists the followed users, and the one picked is written into the post;
 * and its hashtag button's multi-select list follows the menu's order, pinned hashtags first. */
@RunWith(RobolectricTestRunner::class)
class MstPublishMentionTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aFollowedUserIsMentionedWithTheMentionButton() {
        val activity = startWithAStoredMastodonAccount(server)
        val newPost = BottomToolbarConfig.buttons.first { it.function == BottomToolbarFunction.NEW_POST }
        activity.findViewById<ImageButton>(newPost.getButtonId()).performClick()
        val intent = idleUntil("publish screen") { shadowOf(activity).nextStartedActivity }
        val screen = Robolectric.buildActivity(MastodonPublishActivity::class.java, intent).setup().visible().get()
        val publish = ViewModelProvider(screen)[MastodonPublishViewModel::class.java]
        idleUntil("account") { publish.uiState.value.accountIdWIN }

        tapOnScreen("Mention")
        val alice = idleUntil("alice in the user list") {
            composeNodesOnScreen().flatMap { it.labels() }.firstOrNull { it.startsWith("@alice") }
        }
        tapOnScreen(alice)
        assertTrue(idleUntil("mention in the text") { publish.uiState.value.contentBody.takeIf { it.isNotEmpty() } }.startsWith("@alice"))

        // The hashtag button's multi-select list follows its menu: pinned hashtags before recent ones.
        RecentHashtagsRepository(MyLogger("test")).apply { add("recent"); pin("pinned") }
        tapOnScreen("Attach hashtag")
        tapOnScreen("Select hashtags")
        assertEquals(listOf("#pinned", "#recent"), idleUntil("multi-select list") {
            composeNodesOnScreen().flatMap { it.labels() }.takeIf { "Recent hashtags" !in it }?.filter { it.startsWith("#") }?.ifEmpty { null }
        })
    }
}
