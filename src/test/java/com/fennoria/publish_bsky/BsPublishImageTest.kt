package com.fennoria.publish_bsky

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import bsky_server.BlueskyServer
import com.fennoria.android_main.ui.IntentAccepterForPhoto
import com.fennoria.publish_bsky.cmp.post
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationState
import com.tortafen.idleUntil
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** A photo shared into the program goes to the Bluesky publish screen and is posted with the text: the server holds the post and its uploaded image. */
@RunWith(RobolectricTestRunner::class)
class BsPublishImageTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aSharedPhotoIsPostedWithTheText() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        storeABlueskyAccount(server, "alice.bsky.social")
        startTheProgram()
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }

        // Android hands a shared photo to the program's share target, which opens the account's publish screen with it.
        val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
        val accepter = Robolectric.buildActivity(IntentAccepterForPhoto::class.java, share).setup().get()
        val screen = Robolectric.buildActivity(BlueskyPublishActivity::class.java, shadowOf(accepter).nextStartedActivityForResult.intent).setup().visible().get()
        val model = screen.blueskyPublishViewModel
        idleUntil { model.uiState.value.let { it.attachedMedias.size == 1 && it.accountIdWIN != null } }
        model.updateTextFieldValue(TextFieldValue("hello #kotlin"))
        // What the preview's post button runs; with no notification permission the program offers background posting, which is declined.
        model.post {}
        idleUntil { model.backgroundPostRecommendationPresenter.state.value is BackgroundPostRecommendationState.ShowRecommendation }
        (model.backgroundPostRecommendationPresenter.state.value as BackgroundPostRecommendationState.ShowRecommendation).onDecline()
        idleUntil { server.recordsOf(alice, "app.bsky.feed.post").isNotEmpty() }

        val post = server.recordsOf(alice, "app.bsky.feed.post").single().value
        assertEquals("hello #kotlin", post["text"]!!.jsonPrimitive.content)
        val image = post["embed"]!!.jsonObject["images"]!!.jsonArray.single().jsonObject["image"]!!.jsonObject
        assertEquals(true, server.blob(image["ref"]!!.jsonObject["\$link"]!!.jsonPrimitive.content)?.isNotEmpty())
    }
}
