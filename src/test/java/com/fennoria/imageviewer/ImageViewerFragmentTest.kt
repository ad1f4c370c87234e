package com.fennoria.imageviewer

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.config.FlavorConstantsImpl
import com.fennoria.android_core.EventBus
import com.fennoria.android_main.util.EditionDetectorImpl
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.api.EditionDetector
import com.fennoria.android_shared_api.ImageViewerMediaParam
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_impl.SharedUtilProviderImpl
import com.fennoria.domain.Theme
import jp.quasatro.util.MyContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The image viewer, opened with one image's URL, shows that image in its page with the original's size. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class ImageViewerFragmentTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun showsTheOpenedImage() {
        val app = RuntimeEnvironment.getApplication()
        // What the start sets up before any screen opens (com.tortafen.App is still out of the build).
        MyContext.setContext(app)
        Theme.currentTheme = Theme()
        startKoin {
            modules(module {
                single<SharedUtilProvider> { SharedUtilProviderImpl() }
                single { EventBus() }
                single<FlavorConstants> { FlavorConstantsImpl() }
                single<EditionDetector> { EditionDetectorImpl() }
            })
        }
        val file = File(app.cacheDir, "photo.png")
        val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val url = Uri.fromFile(file).toString()

        val intent = ImageViewerActivity.createIntent(app, ImageViewerMediaParam(url))
        val activity = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().get()
        val fragment = activity.mSectionsPagerAdapter!!.getFragment(0)!!
        val until = System.currentTimeMillis() + 10_000
        while (fragment.mOriginalWidth == 0 && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(url, fragment.imageUrl)
        assertEquals(400 to 300, fragment.mOriginalWidth to fragment.mOriginalHeight)
        assertNotNull(fragment.binding.myImageView.drawable)
    }
}
