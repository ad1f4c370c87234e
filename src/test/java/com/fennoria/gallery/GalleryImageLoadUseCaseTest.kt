package com.fennoria.gallery

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A picked gallery image shows in its grid cell, sampled down to the cell's size. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class GalleryImageLoadUseCaseTest {
    @Test
    fun showsTheImageSampledToTheCell() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val file = File(activity.cacheDir, "photo.png")
        val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.fromFile(file)
        val cell = ImageView(activity).apply { tag = uri.toString() }

        GalleryImageLoadUseCase(activity.lifecycleScope, activity.contentResolver, cell, uri, 100, 100).start()
        val until = System.currentTimeMillis() + 10_000
        while (cell.drawable == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val shown = (cell.drawable as BitmapDrawable).bitmap
        assertEquals(100 to 75, shown.width to shown.height)
        assertEquals(Color.RED, shown.getPixel(50, 30))
        assertEquals(View.VISIBLE, cell.visibility)
    }
}
