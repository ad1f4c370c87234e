package com.fennoria.network_waterfall_chart

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.fennoria.android_core.util.TabAutoUpdaterUtil
import com.fennoria.network_waterfall_chart.databinding.ActivityNetworkWaterfallChartBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The chart draws one bar per request of an event log message, placed by its start time and length. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class NetworkWaterfallChartViewTest {
    @Test
    fun drawsOneBarPerRequest() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chart = ActivityNetworkWaterfallChartBinding.inflate(activity.layoutInflater).networkWaterfallChartView
        // Two requests as an auto-update event stores them: the first 0..400 ms, the second 200..1000 ms.
        val message = """[
            {"accountId":"1","title":"Home","tabId":1,"insertedCount":2,"rateLimit":"","fetchTime":400,"elapsedTime":400,"fetchStartedAt":1000},
            {"accountId":"2","title":"List","tabId":2,"insertedCount":0,"rateLimit":"","fetchTime":800,"elapsedTime":800,"fetchStartedAt":1200}
        ]"""
        chart.setFetchResults(ArrayList(TabAutoUpdaterUtil.jsonArrayTextToFetchResults(message)))
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 800, 300)
        val bitmap = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))

        // At mdpi, 1000 ms span 800 / 1.3 px from x = 10; row i spans y = 20 + 24 i .. 40 + 24 i.
        val bar = -0x555512
        val background = -0xcfcfd0
        assertEquals(bar, bitmap.getPixel(250, 38))
        assertEquals(background, bitmap.getPixel(600, 38))
        assertEquals(background, bitmap.getPixel(100, 62))
        assertEquals(bar, bitmap.getPixel(600, 62))
    }
}
