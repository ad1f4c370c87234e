package com.fennoria.image_crop

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.canhub.cropper.CropImageView
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The crop screen's model cuts the chosen rectangle out of the image and saves it as a new picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class ImageCropViewModelTest {
    /** The device's media store, as far as saving and picking pictures use it: each inserted item is a file, all in one folder. */
    class MediaStoreFiles : ContentProvider() {
        private var items = 0L
        private fun file(id: String?) = File(context!!.cacheDir, "media-$id")
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, ++items)
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri.lastPathSegment), ParcelFileDescriptor.parseMode(mode))
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
            val columns = p ?: arrayOf(MediaStore.Images.Media._ID)
            val values = mapOf(MediaStore.Images.Media.BUCKET_ID to "1", MediaStore.Images.Media.BUCKET_DISPLAY_NAME to "Camera")
            return MatrixCursor(columns).apply {
                (1..items).filter { file(it.toString()).exists() }.forEach { id -> addRow(columns.map { values[it] ?: id }) }
            }
        }
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    @Test
    fun savesTheCroppedRectangle() {
        Robolectric.setupContentProvider(MediaStoreFiles::class.java, MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Left half red, right half blue.
        val image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.RED)
            Canvas(this).drawRect(200f, 0f, 400f, 300f, Paint().apply { color = Color.BLUE })
        }
        val view = CropImageView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setImageBitmap(image)
            measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            layout(0, 0, 400, 300)
            cropRect = Rect(100, 50, 300, 250)
        }
        val model = ImageCropViewModel()
        model.setCropImageView(view)
        val effects = mutableListOf<ImageCropViewModel.Effect>()
        activity.lifecycleScope.launch { model.effect.collect { effects += it } }
        shadowOf(Looper.getMainLooper()).idle()

        model.saveCroppedImage(activity)
        val until = System.currentTimeMillis() + 90_000
        while (effects.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val success = effects.single() as ImageCropViewModel.Effect.Success
        val saved = activity.contentResolver.openInputStream(success.uri)!!.use { BitmapFactory.decodeStream(it) }
        assertTrue(saved.width in 198..202 && saved.height in 198..202)
        assertTrue(Color.red(saved.getPixel(20, 100)) > 200 && Color.blue(saved.getPixel(20, 100)) < 60)
        assertTrue(Color.blue(saved.getPixel(180, 100)) > 200 && Color.red(saved.getPixel(180, 100)) < 60)
    }
}
