package com.fennoria.publish_bsky

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import bsky_server.BlueskyServer
import com.fennoria.android_main.ui.IntentAccepterForPhoto
import com.fennoria.core_bsky.BsRenderMediaUtil
import com.fennoria.domain.PaneType
import com.fennoria.movieplayer.MoviePlayerActivity
import com.fennoria.publish_bsky.cmp.post
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationState
import com.tortafen.MediaStoreFiles
import com.tortafen.bsTimelinePane
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.nextStartedIntent
import com.tortafen.shownPosts
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import com.tortafen.tapOnScreen
import com.tortafen.touch
import com.tortafen.waitOnMainFor
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.jetbrains.compose.resources.getString
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import res.Res
import res.UserHasWatchingIcon

/**
 * A video shared into the program goes to the Bluesky publish screen and is posted through the video service; the home
 * pane's row shows the post's video, whose tap opens the movie player, with the action buttons under it.
 */
@RunWith(RobolectricTestRunner::class)
class BsPublishVideoTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aSharedVideoIsPostedAndTheHomePaneShowsIt() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret")
        server.follow(alice, bob)
        server.post(bob, "plain")
        storeABlueskyAccount(server, "alice.bsky.social")
        val main = startTheProgram()
        // The gallery's video, as the media store shares it.
        Robolectric.setupContentProvider(MediaStoreFiles::class.java, MediaStore.AUTHORITY)
        val bytes = ByteArray(32) { it.toByte() }
        File(RuntimeEnvironment.getApplication().cacheDir, "media-1").writeBytes(bytes)

        // Android hands a shared video to the program's share target, which opens the account's publish screen with it.
        val share = Intent(Intent.ACTION_SEND).setType("video/mp4")
            .putExtra(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1"))
        val accepter = Robolectric.buildActivity(IntentAccepterForPhoto::class.java, share).setup().get()
        val screen = Robolectric.buildActivity(BlueskyPublishActivity::class.java, shadowOf(accepter).nextStartedActivityForResult.intent).setup().visible().get()
        val model = screen.blueskyPublishViewModel
        idleUntil { model.uiState.value.let { it.hasAttachedVideo && it.accountIdWIN != null } }
        // What the preview's post button runs; with no notification permission the program offers background posting, which is declined.
        model.post {}
        idleUntil { model.backgroundPostRecommendationPresenter.state.value is BackgroundPostRecommendationState.ShowRecommendation }
        (model.backgroundPostRecommendationPresenter.state.value as BackgroundPostRecommendationState.ShowRecommendation).onDecline()
        idleUntil { server.recordsOf(alice, "app.bsky.feed.post").isNotEmpty() }
        val video = server.recordsOf(alice, "app.bsky.feed.post").single().value["embed"]!!.jsonObject["video"]!!.jsonObject
        val cid = video["ref"]!!.jsonObject["\$link"]!!.jsonPrimitive.content
        assertArrayEquals(bytes, server.blob(cid))

        // The home pane's row reads the post's video view, whose playlist is the uploaded video.
        val home = main.bsTimelinePane(PaneType.BS_HOME_TIMELINE)
        home.doReload()
        idleUntil { home.shownPosts().size == 2 }
        val view = BsRenderMediaUtil.collectVideoView(home.shownPosts().first())!!
        assertEquals(cid, view.cid)
        assertEquals("https://bsky.social/xrpc/com.atproto.sync.getBlob?did=$alice&cid=$cid", view.playlist)
        // The row shows the video (its picture, described by the video's ALT text, empty here); a tap opens the movie player.
        val area = waitOnMainFor("the video area") {
            laidOutComposeNodes(home.requireView()).firstOrNull { listOf(view.alt) == it.labels() && SemanticsActions.OnClick in it.config }
        }
        area.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(MoviePlayerActivity::class.java.name, main.nextStartedIntent().component!!.className)

        // Under the video, the row's action buttons are laid out as the plain post's row lays out its own; its Like,
        // confirmed, likes the video post on the server.
        val likes = laidOutComposeNodes(home.requireView()).filter { "Like" in it.labels() }.map { it.boundsInRoot }.sortedBy { it.top }
        assertEquals(2, likes.size)
        assertTrue("$likes under ${area.boundsInRoot}", likes[0].size == likes[1].size && likes[0].top >= area.boundsInRoot.bottom)
        touch(home.requireView(), "Like")
        tapOnScreen(runBlocking { getString(Res.string.UserHasWatchingIcon) })
        val post = server.recordsOf(alice, "app.bsky.feed.post").single()
        assertEquals(post.uri, idleUntil("the like") { server.recordsOf(alice, "app.bsky.feed.like").singleOrNull() }.value["subject"]!!.jsonObject["uri"]!!.jsonPrimitive.content)
    }
}
