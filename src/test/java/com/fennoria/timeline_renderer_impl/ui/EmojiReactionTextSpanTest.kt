/*
 * The test draws an EmojiReactionTextSpan onto a Canvas subclass. Instead of drawing, the subclass
 * records each text with the paint size it was given. The test then compares the recorded pairs in
 * order.
 */
package com.fennoria.timeline_renderer_impl.ui

import android.graphics.Canvas
import android.graphics.Paint
import com.fennoria.domain_fediverse.EmojiReactionDecorationType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An emoji reaction's text is drawn at the size its width was measured for (90%), so it ends where its count begins. */
@RunWith(RobolectricTestRunner::class)
class EmojiReactionTextSpanTest {
    @Test
    fun theTextIsDrawnAtTheSizeItWasMeasuredFor() {
        val drawn = mutableListOf<Pair<String, Float>>()
        // Both drawText overloads are overridden, so a call through either one is recorded.
        val canvas = object : Canvas() {
            override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
                drawn += text.substring(start, end) to paint.textSize
            }
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn += text to paint.textSize
            }
        }
        val paint = Paint().apply { textSize = 40f }
        // The range 0 to 9 covers all nine characters of ":blobcat:".
        EmojiReactionTextSpan(RuntimeEnvironment.getApplication().resources, "3", EmojiReactionDecorationType.Normal)
            .draw(canvas, ":blobcat:", 0, 9, 0f, 0, 30, 40, paint)
        // With a 40 px paint, 90% gives the emoji 36. The count "3" is drawn at 24, which is 60%
        // of 40.
        assertEquals(listOf(":blobcat:" to 36f, "3" to 24f), drawn)
    }
}
