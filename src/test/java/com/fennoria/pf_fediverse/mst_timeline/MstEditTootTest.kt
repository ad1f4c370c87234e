package com.fennoria.pf_fediverse.mst_timeline

import android.app.ProgressDialog
import android.content.DialogInterface
import androidx.compose.ui.platform.AndroidUriHandler
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_timeline.showMastodonPublishScreen
import com.fennoria.pf_fediverse.mky_timeline.shownTexts
import com.fennoria.pf_fediverse.mky_timeline.tap
import com.fennoria.pf_fediverse.mky_timeline.type
import com.fennoria.publish_mst.MastodonPublishActivity
import com.tortafen.idleUntil
import com.tortafen.showTab
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapOnScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.FediverseServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * The account's own post with two pictures in the Mastodon home pane is edited from its tap menu: the publish screen
 * opens on the post's source and pictures, and its send button and the preview's Publish send the changed text with
 * both pictures as the post's edit; the screen then closes and opens nothing else.
 */
@RunWith(RobolectricTestRunner::class)
class MstEditTootTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun anOwnPostIsEditedFromTheTapMenu() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val pictures = listOf("one", "two").map { FediverseServer.Media(server.newId(), "image", "$it.png", png.size, "alt $it", png).also { m -> server.medias[m.id] = m } }
        val post = FediverseServer.Status(server.newId(), server.me, "<p>my first words</p>", media = pictures).also { server.statuses[it.id] = it }
        val activity = startWithAStoredMastodonAccount(server)
        val model = activity.showTab(PaneType.MST_HOME_TIMELINE) { fragments ->
            fragments.filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_HOME_TIMELINE }
                ?.viewModel?.takeIf { it.lookupStatusInCurrentItems(post.id) != null }
        }

        // A tap on the post opens its menu, which offers the account's own post for editing.
        model.listener.onClickStatus(model.lookupStatusInCurrentItems(post.id)!!, 0f, activity, AndroidUriHandler(activity))
        tapOnScreen("Edit")
        // The program warns that the pictures are uploaded again (once the source's "Loading..." progress dialog has shown);
        // its Edit goes on.
        idleUntil("media warning") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && it !is ProgressDialog } }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The source is fetched from the server, and the publish screen edits this post with it.
        val intent = idleUntil("publish screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(MastodonPublishActivity::class.java.name, intent.component?.className)
        assertEquals(post.id, intent.getStringExtra("EDIT_STATUS_ID"))
        assertEquals("my first words", intent.getStringExtra("BODY"))

        // The publish screen shows the post's two pictures, fetched from the server.
        val screen = showMastodonPublishScreen(intent)
        assertTrue(idleUntil { "Attached files (2)" in shownTexts() })
        // Two lines with an ampersand (the counter follows them) and the sensitive mark; with pictures the program offers
        // background posting, which is declined.
        type("my edited words\n& more")
        assertTrue(idleUntil { "978" in shownTexts() })
        tap("NSFW")
        tap("Publish title edit")
        assertTrue(idleUntil { "Check the post before sending" in shownTexts() })
        tap("Publish")
        tap("今後表示しない")
        // An edit, not a new post: the same post carries the new text, escaped and with its line break, both pictures with their
        // descriptions, and the mark; the screen closes, and nothing else opens.
        idleUntil("edited post on the server") { server.statuses[post.id]?.editedAt }
        assertEquals(listOf(post.id), server.statuses.values.filter { it.text == "<p>my edited words<br>&amp; more</p>" }.map { it.id })
        assertEquals(listOf("alt one", "alt two"), server.statuses[post.id]!!.media.map { it.description })
        assertTrue(server.statuses[post.id]!!.sensitive)
        assertTrue(idleUntil { screen.isFinishing })
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
