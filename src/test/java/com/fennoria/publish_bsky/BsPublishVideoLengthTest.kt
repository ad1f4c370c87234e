package com.fennoria.publish_bsky

import android.content.Intent
import android.media.MediaMetadataRetriever
import bsky_server.BlueskyServer
import com.fennoria.core.config.TPConfig2
import com.fennoria.public_resource.R
import com.fennoria.publish_bsky.presenter.BlueskyPublishStartPresenter
import com.fennoria.publish_common.model.AttachedMedia
import com.tortafen.idleUntil
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoUploadVideoRequest
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionRequest
import work.socialhub.kbsky.auth.BearerTokenAuthProvider
import java.io.File

/**
 * On the View-based Bluesky publish screen a video of exactly three minutes passes the length check: the screen goes on to ask for
 * the upload limits, and tells the limit that the video service reports (the day's videos are used up).
 */
@RunWith(RobolectricTestRunner::class)
class BsPublishVideoLengthTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        TPConfig2.useComposePublishMode.value = true
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aVideoOfExactlyThreeMinutesIsNotRefusedForItsLength() {
        server.createAccount("alice.bsky.social", "secret")
        storeABlueskyAccount(server, "alice.bsky.social")
        // Alice has already uploaded the day's videos (from another client).
        val session = BlueskyFactory.instance("https://bsky.social/").server()
            .createSession(ServerCreateSessionRequest().also { it.identifier = "alice.bsky.social"; it.password = "secret" }).data
        repeat(BlueskyServer.DAILY_VIDEOS) {
            BlueskyFactory.instance("https://bsky.social/").video().uploadVideo(VideoUploadVideoRequest(BearerTokenAuthProvider(session.accessJwt), ByteArray(16), "clip.mp4"))
        }
        startTheProgram()
        TPConfig2.useComposePublishMode.value = false
        val screen = Robolectric.buildActivity(BlueskyPublishActivity::class.java, Intent().putExtra("INSTANCE_NAME", "bsky.social")).setup().get()
        val video = AttachedMedia("video.mp4").also { File(it.fullPath()).writeBytes(ByteArray(16)) }
        ShadowMediaMetadataRetriever.addMetadata(video.fullPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "180000")
        screen.mFileAttachUIDelegate.mAttachedFiles += video
        BlueskyPublishStartPresenter(screen).startPublish()

        // The screen tells of the upload limit that the video service reports; a refused length would be told instead.
        val limitsError = screen.getString(R.string.video_upload_limit_error, "")
        val tooLong = screen.getString(R.string.video_upload_limit_error_duration)
        fun shownMessage() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }
        idleUntil { shownMessage().let { it == tooLong || it?.startsWith(limitsError) == true } }
        assertEquals("$limitsError\nThe daily limit of videos is reached\nremaining daily videos=0", shownMessage())
    }
}
