/*
 * Puts 100,000 zero bytes at photo.jpg in the cache directory and calls ImageShrinker.shrinkTo
 * with that path, an 8×8 bitmap and 50,000 as the last argument. The same file must then hold 1 to
 * 50,000 bytes.
 */
package jp.quasatro.util

import android.graphics.Bitmap
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageShrinkerTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun anImageInTheCacheDirectoryIsRewrittenInPlace() {
        val context = RuntimeEnvironment.getApplication()
        val photo = File(context.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(100_000)) }
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)

        ImageShrinker(MyLogger("test"), context).shrinkTo(100, photo.path, bitmap, null, 50_000)

        assertTrue(photo.length() in 1..50_000)
    }
}
