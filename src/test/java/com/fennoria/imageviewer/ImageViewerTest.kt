/*
 * Follows one picture from a timeline tap to a saved file. StandInHttps serves a 400×300 red PNG
 * for every request under media.example, the MediaUrlPresenter taken from Koin starts
 * ImageViewerActivity, and the viewer's first page is awaited until it knows the picture's width.
 * A hand-built two-finger pinch then zooms the page, and the save button writes the picture out.
 * waitFor pumps the main looper between checks until a value appears or 90 seconds pass.
 */
package com.fennoria.imageviewer

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import com.fennoria.core.RenderMediaEntity
import com.fennoria.pf_api.MediaUrlPresenter
import com.tortafen.MediaStoreFiles
import com.tortafen.startWithAStoredMastodonAccount
import jp.quasatro.util.MyLogger
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.FediverseServer
import stubserver.StandInHttps
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** A picture tapped in a timeline opens in the image viewer, is zoomed with two fingers and saved with the save button. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageViewerTest {
    private val server = FediverseServer().start()
    /**
     * The picture host, started and stopped through StandInHttps.
     */
    private val pictures = MockWebServer()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
        StandInHttps.shutdown(pictures)
    }

    @Test
    fun aTappedPictureOpensZoomsAndIsSaved() {
        // PNG bytes of a 400×300 red bitmap; the same array is both served and compared with the
        // saved file.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The picture's server, reached under its https URL.
        StandInHttps.start(pictures, listOf("media.example")) { MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png)) }
        val url = "https://media.example/media/1/picture.png"
        // Registers a media store provider so the save step has a store to write into.
        Robolectric.setupContentProvider(MediaStoreFiles::class.java, MediaStore.AUTHORITY)
        val main = startWithAStoredMastodonAccount(server)

        // The presenter that the timeline panes get from Koin, as a tap on a toot's picture calls it.
        val presenter = GlobalContext.get().get<MediaUrlPresenter> { parametersOf(MyLogger("test")) }
        presenter.openMediaForImageViewer(main, url, listOf(RenderMediaEntity(url, url, RenderMediaEntity.Type.Photo, null, null)), emptyList(), listOf("picture"))
        // The viewer is started asynchronously, so its intent is awaited and checked to name
        // ImageViewerActivity.
        val intent = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(ImageViewerActivity::class.java.name, intent.component!!.className)

        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().get()
        // mOriginalWidth reaching 400 shows the page has decoded the served picture.
        val page = waitFor { viewer.mSectionsPagerAdapter!!.getFragment(0)?.takeIf { it.mOriginalWidth == 400 } }
        // Before any zoom the whole picture fits on the screen.
        assertTrue(page.isSmallInScreen())

        // The pinch spreads the fingers from 200 to 400 pixels apart, after which the picture must
        // no longer fit.
        pinchOpen(page.binding.myImageView)
        assertFalse(page.isSmallInScreen())

        viewer.findViewById<View>(R.id.saveButton).performClick()
        // The download worker stores the picture through the media store, as "picture.png".
        val saved = File(viewer.cacheDir, "media-1")
        // Waits until the file reaches the PNG's full byte count, then compares every byte.
        waitFor { saved.takeIf { it.length() == png.size.toLong() } }
        assertArrayEquals(png, saved.readBytes())
    }

    /** Two fingers put down 200 pixels apart and spread to 400. */
    private fun pinchOpen(view: View) {
        // Every event shares this down time, as the events of one gesture do.
        val time = SystemClock.uptimeMillis()
        fun event(action: Int, spread: Float, count: Int = 2): MotionEvent {
            val ids = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            // Fingers sit symmetric about x=160 at y=200: spread 100 puts them at 60 and 260, 200
            // apart; spread 200 at -40 and 360, 400 apart.
            val coords = Array(count) { i -> MotionEvent.PointerCoords().apply { x = 160f + (if (i == 0) -spread else spread); y = 200f; pressure = 1f; size = 1f } }
            return MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, count, ids, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100f, 1))
        // Second finger down: pointer index 1 is shifted into the action's pointer-index bits.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f))
        // Ten moves widen the spread from 110 to 200 in steps of 10.
        for (spread in 110..200 step 10) view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, spread.toFloat()))
        // The second finger lifts first, then the last one ends the gesture with a one-pointer
        // ACTION_UP.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200f))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 200f, 1))
        // Lets main-thread work from the gesture run before the caller checks the zoom.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls for up to 90 s: each round idles the main looper for 100 ms, returns the first
     * non-null value, fails with timed out past the deadline, and sleeps 50 ms so background work
     * can progress.
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 90_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }
}
