/*
 * Shares a 4×4 PNG through IntentAccepterForPhoto and opens the Mastodon publish screen with the
 * intent that it started for a result. From there the test drives MastodonPublishViewModel
 * directly rather than through Compose nodes, except for the visibility dialog, whose items are
 * clicked in the latest dialog's view tree. Between steps, waitFor idles the main looper until a
 * condition holds. The outcome is read from the server's stored statuses.
 */
package com.fennoria.publish_mst

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelProvider
import com.fennoria.android_main.ui.IntentAccepterForPhoto
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationState
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel
import com.fennoria.publish_mst.cmp.post
import com.tortafen.click
import com.tortafen.startWithAStoredMastodonAccount
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import resources.Res
import resources.StringResourceKeyAddPostUnlisted
import resources.dialog_ok
import stubserver.FediverseServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** A photo shared into the program goes to the Mastodon publish screen and is posted with the visibility chosen there. */
@RunWith(RobolectricTestRunner::class)
class MstPublishImageTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aSharedPhotoIsPostedWithTheChosenVisibility() {
        startWithAStoredMastodonAccount(server)
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }

        // Android hands a shared photo to the program's share target, which opens the account's publish screen with it.
        val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
        val accepter = Robolectric.buildActivity(IntentAccepterForPhoto::class.java, share).setup().get()
        val publishIntent = shadowOf(accepter).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(MastodonPublishActivity::class.java, publishIntent).setup().visible().get()
        val viewModel = ViewModelProvider(screen)[MastodonPublishViewModel::class.java]
        // Typing and posting need both the single attached photo and the account, so neither is
        // touched until both are set.
        waitFor { viewModel.uiState.value.attachedMedias.size == 1 && viewModel.uiState.value.accountIdWIN != null }

        viewModel.updateTextFieldValue(TextFieldValue("a photo"))
        // The visibility button opens the dialog; "Unlisted" and OK are tapped there.
        viewModel.onVisibilityButtonClick()
        // The dialog is shown through the main looper, so the looper must run before
        // getLatestDialog can return it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // The labels come from the same string resources the dialog uses, so the clicks follow the
        // locale's wording.
        click(dialog, runBlocking { getString(Res.string.StringResourceKeyAddPostUnlisted) })
        click(dialog, runBlocking { getString(Res.string.dialog_ok) })
        waitFor { viewModel.uiState.value.visibility.value == "unlisted" }

        // What the preview's post button runs; with no notification permission the program offers background posting, which is declined.
        viewModel.post {}
        // The cast below relies on this wait; reading the state earlier could throw a
        // ClassCastException.
        waitFor { viewModel.backgroundPostRecommendationPresenter.state.value is BackgroundPostRecommendationState.ShowRecommendation }
        (viewModel.backgroundPostRecommendationPresenter.state.value as BackgroundPostRecommendationState.ShowRecommendation).onDecline()

        // The server keeps the text as HTML, so "a photo" is matched as "<p>a photo</p>". single()
        // below also fails if the post was sent twice.
        waitFor { server.statuses.values.any { it.text == "<p>a photo</p>" } }
        val posted = server.statuses.values.single { it.text == "<p>a photo</p>" }
        assertEquals("unlisted", posted.visibility)
        // "image" is the attachment's kind as the server records it, not its MIME type.
        assertEquals(listOf("image"), posted.media.map { it.type })
    }

    /**
     * Checks the condition first, so one already true returns without idling. Otherwise it idles
     * the main looper and sleeps 20 ms to let work on other threads post back. After 90 s, check
     * throws IllegalStateException.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 90_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
