package com.fennoria.publish_mky

import android.content.Intent
import android.net.Uri
import com.fennoria.android_main.ui.IntentAccepterForPhoto
import com.fennoria.core_fediverse.util.MkyVisibilityUtil2
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.pf_fediverse.mky_timeline.shownTexts
import com.fennoria.pf_fediverse.mky_timeline.startWithAStoredMisskeyAccount
import com.fennoria.pf_fediverse.mky_timeline.tap
import com.fennoria.pf_fediverse.mky_timeline.type
import com.tortafen.idleUntil
import kotlinx.coroutines.runBlocking
import misskey4j.Misskey
import misskey4j.api.request.notes.UsersNotesRequest
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** A photo shared into the program goes to the Misskey publish screen and is posted as a note with the visibility and local-only mark chosen there. */
@RunWith(RobolectricTestRunner::class)
class MkyPublishImageTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aSharedPhotoIsPostedWithTheChosenVisibility() {
        startWithAStoredMisskeyAccount(server)
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }

        // Android hands a shared photo to the program's share target, which opens the account's publish screen with it.
        val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
        val accepter = Robolectric.buildActivity(IntentAccepterForPhoto::class.java, share).setup().get()
        val publishIntent = shadowOf(accepter).nextStartedActivityForResult.intent
        Robolectric.buildActivity(MisskeyPublishActivity::class.java, publishIntent).setup().visible()
        assertTrue(idleUntil { "Attached files (1)" in shownTexts() })
        type("a photo")

        // The visibility label opens the visibility dialog, where "Home" and "Local only" are chosen and OK is tapped.
        tap("パブリック")
        val home = MkyVisibilityUtil2.visibilityResources.first { it.visibility == MkyVisibilityType.Home }.longTextId
        tap(runBlocking { getString(home) })
        tap("Local only")
        tap("Dialog OK")
        // The send button and the preview's Publish post it; with a photo the program offers background posting, which is declined.
        assertTrue(idleUntil { "ホーム" in shownTexts() })
        tap("Publish title new post")
        assertTrue(idleUntil { "Check the post before sending" in shownTexts() })
        tap("Publish")
        tap("今後表示しない")

        val misskey = Misskey(server.instanceName, "misskey-token")
        val mine = UsersNotesRequest().also { it.userId = server.me.id }
        assertTrue(idleUntil { misskey.notes().users(mine).get().isNotEmpty() })
        val note = misskey.notes().users(mine).get().single()
        assertEquals("a photo", note.text)
        assertEquals("home", note.visibility)
        assertEquals(true, note.localOnly)
        assertEquals(listOf("image/png"), note.files.map { it.type })
    }
}
