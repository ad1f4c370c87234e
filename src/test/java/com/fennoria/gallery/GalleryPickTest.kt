/*
 * Drives the gallery picker from the Mastodon publish screen. GalleryPickTest seeds the media
 * store with one red PNG, opens the picker through the view model's folder action, picks the photo
 * in its folder and hands the picker's result back to the publish screen, which must attach a
 * full-size copy. The two AfterASecondScreen tests use theFirstOfTwoPublishScreens, which creates
 * and destroys a second publish screen from the same intent while the first is paused, then check
 * that the first still starts the picker or the camera. Started activities are built by hand from
 * the intents Robolectric records, and each wait goes through waitOnMainFor.
 */
package com.fennoria.gallery

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fennoria.shared_core.BottomToolbarConfig
import com.fennoria.core.CSA
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.getButtonId
import com.fennoria.publish_mst.MastodonPublishActivity
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel
import com.tortafen.MediaStoreFiles
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.waitOnMainFor
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.FediverseServer

/** The publish screen's folder button opens the gallery picker: a picture picked in its folder shows there and is attached. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryPickTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        // Cleared so the property does not reach later tests in the same JVM.
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aPictureIsPickedFromItsFolderAndAttached() {
        val app = RuntimeEnvironment.getApplication()
        // Registers MediaStoreFiles as the media store's provider, so the insert and
        // openOutputStream below have somewhere to write.
        Robolectric.setupContentProvider(MediaStoreFiles::class.java, MediaStore.AUTHORITY)
        // Granted before the app starts, so reading images does not wait on a permission request.
        shadowOf(app).grantPermissions(CSA.PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE)
        val main = startWithAStoredMastodonAccount(server)
        // A red photo that the camera left in the device's pictures.
        val photo = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())!!
        app.contentResolver.openOutputStream(photo)!!.use {
            // A 400×300 solid red bitmap written as lossless PNG; the colour and the size are
            // checked again later.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        main.findViewById<ImageButton>(BottomToolbarConfig.buttons.first { it.function == BottomToolbarFunction.NEW_POST }.getButtonId()).performClick()
        // The started intent is replayed into a hand-built MastodonPublishActivity that is made
        // visible, so its views and view model are live.
        val screen = Robolectric.buildActivity(MastodonPublishActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        val viewModel = ViewModelProvider(screen)[MastodonPublishViewModel::class.java]
        waitOnMainFor("the account") { viewModel.uiState.value.accountIdWIN }

        // What the bottom toolbar's folder button calls.
        viewModel.onAttachImageFromFolderClick()
        // The picker is started for a result, so its intent comes from
        // nextStartedActivityForResult and is reused when the result is delivered back.
        val pickIntent = waitOnMainFor("the picker") { shadowOf(screen).nextStartedActivityForResult }.intent
        val picker = Robolectric.buildActivity(GalleryImagePickerActivity::class.java, pickIntent).setup().visible().get()
        // The folder list: "All", then the photo's folder.
        val folders = waitOnMainFor("the folders") { picker.findViewById<ListView>(android.R.id.list)?.takeIf { it.adapter?.count == 2 } }
        // getView builds a row for the click; position 1 and id 1 select the photo's folder.
        folders.performItemClick(folders.adapter.getView(1, null, folders), 1, 1)
        // The folder's grid must hold one cell, the inserted photo.
        val grid = waitOnMainFor("the folder's pictures") { picker.findViewById<GridView>(R.id.myGridView)?.takeIf { it.adapter?.count == 1 } }
        val cell = grid.adapter.getView(0, null, grid).findViewById<ImageView>(R.id.imageView)
        // The cell shows the photo sampled down to its size.
        val shown = waitOnMainFor("the cell's picture") { (cell.drawable as? BitmapDrawable)?.bitmap }
        // The centre pixel must still be red after sampling, showing the cell decoded the inserted
        // photo.
        assertEquals(Color.RED, shown.getPixel(shown.width / 2, shown.height / 2))
        grid.performItemClick(cell, 0, 0)
        picker.findViewById<android.view.View>(R.Id.ok_button).performClick()

        // The picker must finish with RESULT_OK before its result intent is passed on.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Robolectric does not route activity results by itself, so the picker's result is handed
        // to the publish screen with the original request intent.
        shadowOf(screen).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        val attached = waitOnMainFor("the attachment") { viewModel.uiState.value.attachedMedias.singleOrNull() }
        val copy = BitmapFactory.decodeFile(attached.fullPath())
        // Unlike the grid cell, the attached copy is not sampled down: it keeps the source's
        // 400×300.
        assertEquals(400 to 300, copy.width to copy.height)
    }
}

/** A publish screen's folder button still opens the picker after a second publish screen, opened over it, has closed. */
@RunWith(RobolectricTestRunner::class)
class GalleryPickAfterASecondScreenTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theFolderButtonStillOpensThePickerAfterASecondPublishScreenClosed() {
        // Granted before the screens are built, as in GalleryPickTest.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CSA.PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE)
        val (screen, viewModel) = theFirstOfTwoPublishScreens(server)

        viewModel.onAttachImageFromFolderClick()
        // The test passes once the picker is started at all; its intent is not inspected.
        waitOnMainFor("the picker") { shadowOf(screen).nextStartedActivityForResult }
    }
}

/** A publish screen's camera button still opens the camera after a second publish screen, opened over it, has closed. */
@RunWith(RobolectricTestRunner::class)
class CameraAfterASecondScreenTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theCameraButtonStillOpensTheCameraAfterASecondPublishScreenClosed() {
        val (screen, viewModel) = theFirstOfTwoPublishScreens(server)

        // What the bottom toolbar's camera button calls.
        screen.lifecycleScope.launch { viewModel.takePhoto() }
        val started = waitOnMainFor("the camera") { shadowOf(screen).nextStartedActivityForResult }
        // The camera request is recognised by its ACTION_IMAGE_CAPTURE action.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
    }
}

/** The first publish screen opened from the main screen, once a second one, opened over it, has closed again. */
private fun theFirstOfTwoPublishScreens(server: FediverseServer): Pair<MastodonPublishActivity, MastodonPublishViewModel> {
    val main = startWithAStoredMastodonAccount(server)
    main.findViewById<ImageButton>(BottomToolbarConfig.buttons.first { it.function == BottomToolbarFunction.NEW_POST }.getButtonId()).performClick()
    // Both publish screens are built from this one intent.
    val intent = shadowOf(main).nextStartedActivityForResult.intent
    // The first screen is set up and then paused, as an activity is when another opens over it.
    val first = Robolectric.buildActivity(MastodonPublishActivity::class.java, intent).setup().pause()
    // The second screen runs its whole life, create to destroy, while the first stays paused.
    Robolectric.buildActivity(MastodonPublishActivity::class.java, intent).setup().pause().stop().destroy()
    // Resuming brings the first back to the front; that activity is what the callers use.
    val screen = first.resume().get()
    val viewModel = ViewModelProvider(screen)[MastodonPublishViewModel::class.java]
    // Callers act only after the view model holds an account.
    waitOnMainFor("the account") { viewModel.uiState.value.accountIdWIN }
    return screen to viewModel
}
