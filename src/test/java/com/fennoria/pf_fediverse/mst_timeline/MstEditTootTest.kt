package com.fennoria.pf_fediverse.mst_timeline

import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelProvider
import com.fennoria.domain.PaneType
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel
import com.fennoria.publish_mst.cmp.post
import com.fennoria.publish_mst.MastodonPublishActivity
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationState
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The account's own post in the Mastodon home pane is edited from its tap menu: the publish screen opens on the post's source,
 * refuses an emptied body, and sends the changed text, a photo and the sensitive mark as its edit.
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
        val post = FediverseServer.Status(server.newId(), server.me, "<p>my first words</p>").also { server.statuses[it.id] = it }
        val activity = startWithAStoredMastodonAccount(server)
        val model = activity.showTab(PaneType.MST_HOME_TIMELINE) { fragments ->
            fragments.filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_HOME_TIMELINE }
                ?.viewModel?.takeIf { it.lookupStatusInCurrentItems(post.id) != null }
        }

        // A tap on the post opens its menu, which offers the account's own post for editing.
        model.listener.onClickStatus(model.lookupStatusInCurrentItems(post.id)!!, 0f, activity, AndroidUriHandler(activity))
        tapOnScreen("Edit")

        // The source is fetched from the server, and the publish screen edits this post with it.
        val intent = idleUntil("publish screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(MastodonPublishActivity::class.java.name, intent.component?.className)
        assertEquals(post.id, intent.getStringExtra("EDIT_STATUS_ID"))
        assertEquals("my first words", intent.getStringExtra("BODY"))

        // The publish screen sends the changed text as an edit of the same post.
        val screen = Robolectric.buildActivity(MastodonPublishActivity::class.java, intent).setup().visible().get()
        val publish = ViewModelProvider(screen)[MastodonPublishViewModel::class.java]
        idleUntil("publish screen loaded") { publish.uiState.value.takeIf { it.accountIdWIN != null && it.contentBody == "my first words" } }
        // An emptied body is refused before anything is sent, and the screen says why.
        publish.updateTextFieldValue(TextFieldValue(""))
        publish.post {}
        idleUntil("empty body message") { publish.uiState.value.errorMessage }
        assertNull(server.statuses[post.id]!!.editedAt)
        // Two lines with an ampersand, a photo and the sensitive mark; with a photo the program offers background posting, which is declined.
        publish.updateTextFieldValue(TextFieldValue("my edited words\n& more"))
        publish.addSharedMedias(listOf(AttachedMedia("photo.png").also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", File(it.fullPath())) }))
        publish.toggleSensitive()
        publish.post {}
        idleUntil("background post offer") { publish.backgroundPostRecommendationPresenter.state.value as? BackgroundPostRecommendationState.ShowRecommendation }.onDecline()
        // An edit, not a new post: the same post carries the new text, escaped and with its line break, the photo and the mark.
        idleUntil("edited post on the server") { server.statuses[post.id]?.editedAt }
        assertEquals(listOf(post.id), server.statuses.values.filter { it.text == "<p>my edited words<br>&amp; more</p>" }.map { it.id })
        assertEquals(listOf("image"), server.statuses[post.id]!!.media.map { it.type })
        assertTrue(server.statuses[post.id]!!.sensitive)
    }
}
