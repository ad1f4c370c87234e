package com.fennoria.publish_mst

import android.os.Looper
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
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
import org.junit.Assert.assertNull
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

/** The View-based Mastodon publish screen (the setting "Use Compose publish mode" off) opens from the main screen, and drops its open
 * dialogs, which have lost their posts and callbacks, when it is recreated. */
@RunWith(RobolectricTestRunner::class)
class MstLegacyPublishDialogsTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theRecreatedScreenHasNoDialogs() {
        val activity = startWithAStoredMastodonAccount(server)
        PrefUtil2.current.edit().putBoolean(TPConfig2.useComposePublishMode.prefKey, false).commit()
        activity.findViewById<ImageButton>(BottomToolbarConfig.buttons.first { it.function == BottomToolbarFunction.NEW_POST }.getButtonId()).performClick()
        val controller = Robolectric.buildActivity(MastodonPublishActivity::class.java, idleUntil("publish screen") { shadowOf(activity).nextStartedActivity }).setup().visible()
        val screen = controller.get()
        // The menu's "Link to another post" lists the user's posts; Post (with its confirmation on) shows the preview.
        screen.binding.toolbar1.menu.performIdentifierAction(com.fennoria.publish_common.R.id.menu_link_to_other_tweet, 0)
        idleUntil("link dialog") { screen.supportFragmentManager.findFragmentByTag("ShowLinkToOtherTootMenuPresenter") }
        screen.binding.bodyEdit.setText("hello")
        screen.binding.submitButtonTop.performClick()
        idleUntil("preview") { screen.supportFragmentManager.findFragmentByTag("MastodonPublishPreviewDialogPresenter") }

        controller.recreate() // as a rotation does
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = controller.get().supportFragmentManager
        assertNull(fragments.findFragmentByTag("ShowLinkToOtherTootMenuPresenter") ?: fragments.findFragmentByTag("MastodonPublishPreviewDialogPresenter"))
    }
}
