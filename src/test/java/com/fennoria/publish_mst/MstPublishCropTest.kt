package com.fennoria.publish_mst

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import com.canhub.cropper.CropImageView
import com.fennoria.android_main.ui.IntentAccepterForPhoto
import com.fennoria.image_crop.ImageCropActivity
import com.fennoria.pf_fediverse.mky_timeline.shownSemanticsNodes
import com.fennoria.public_resource.R
import com.fennoria.publish_common.generated.resources.Res
import com.fennoria.publish_common.generated.resources.media_menu_edit
import com.fennoria.publish_common.model.toFile
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel
import com.tortafen.MediaStoreFiles
import com.tortafen.labels
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.waitOnMainFor
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode
import stubserver.FediverseServer
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** The publish screen's media menu opens the crop screen on an attached picture, and the cropped picture takes its place. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MstPublishCropTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theCroppedPictureReplacesTheAttachment() {
        startWithAStoredMastodonAccount(server)
        Robolectric.setupContentProvider(MediaStoreFiles::class.java, MediaStore.AUTHORITY)
        // Left half red, right half blue.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").also {
            val image = BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB)
            image.graphics.apply { color = java.awt.Color.RED; fillRect(0, 0, 200, 300); color = java.awt.Color.BLUE; fillRect(200, 0, 200, 300) }
            ImageIO.write(image, "png", it)
        }

        // The photo comes in through the program's share target, which opens the account's publish screen with it.
        val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
        val accepter = Robolectric.buildActivity(IntentAccepterForPhoto::class.java, share).setup().get()
        val screen = Robolectric.buildActivity(MastodonPublishActivity::class.java, shadowOf(accepter).nextStartedActivityForResult.intent).setup().visible().get()
        val viewModel = ViewModelProvider(screen)[MastodonPublishViewModel::class.java]
        val attached = waitOnMainFor("the attached photo") { viewModel.uiState.value.attachedMedias.singleOrNull() }

        // Tapping the thumbnail opens its media menu, whose Edit item opens the crop screen.
        tap(attached.filename)
        tap(runBlocking { getString(Res.string.media_menu_edit) })
        val cropIntent = waitOnMainFor("the crop screen's intent") { shadowOf(screen).nextStartedActivityForResult }.intent
        assertEquals(ImageCropActivity::class.java.name, cropIntent.component!!.className)

        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, cropIntent).setup().visible().get()
        val cropView = waitOnMainFor("the crop screen's crop view") { findCropView(crop.window.decorView)?.takeIf { it.width > 0 } }
        // The view loads the picture itself, but its loader first asks the GPU (EGL) for the largest texture size, which
        // Robolectric has no native code for; so the picture that the crop screen was given is decoded here and set on the view.
        cropView.setImageBitmap(crop.contentResolver.openInputStream(cropIntent.data!!)!!.use { BitmapFactory.decodeStream(it) })
        // The user pulls the frame over the middle of the picture, then taps Save.
        cropView.cropRect = Rect(100, 50, 300, 250)
        tap(crop.getString(R.string.image_menu_save))
        waitOnMainFor("the crop screen to close") { crop.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)

        // The crop screen's answer goes back to the publish screen.
        shadowOf(screen).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        val replaced = waitOnMainFor("the replaced attachment") {
            viewModel.uiState.value.attachedMedias.single().takeIf { it.mediaUpdatedTime != attached.mediaUpdatedTime }
        }
        assertEquals(attached.filename, replaced.filename)
        val picture = BitmapFactory.decodeFile(replaced.toFile().path)
        assertTrue("${picture.width}x${picture.height}", picture.width in 198..202 && picture.height in 198..202)
        assertTrue(Color.red(picture.getPixel(20, 100)) > 200 && Color.blue(picture.getPixel(20, 100)) < 60)
        assertTrue(Color.blue(picture.getPixel(180, 100)) > 200 && Color.red(picture.getPixel(180, 100)) < 60)
    }

    /** Taps the shown node that reads [label], as a finger does. */
    private fun tap(label: String) {
        val node = stepUntil(label) { shownSemanticsNodes().firstOrNull { label in it.labels() && SemanticsActions.OnClick in it.config } }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Runs the main thread's tasks one at a time until [find] answers (at most 90 s). The publish screen's media menu asks
     * for a new frame in each frame under Robolectric, so its looper never idles and an idle() or idleFor() never ends.
     */
    private fun <T : Any> stepUntil(what: String, find: () -> T?): T {
        val deadline = System.currentTimeMillis() + 90_000
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            find()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            if (looper.nextScheduledTaskTime == Duration.ZERO) Thread.sleep(10) else looper.runOneTask()
        }
    }

    private fun findCropView(view: View): CropImageView? = when (view) {
        is CropImageView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCropView(view.getChildAt(it)) }
        else -> null
    }
}
