/*
 * Stores an auto-update event that holds two request records, opens it from the main menu's event
 * log through its long-press menu, and starts the chart activity from the intent it records. The
 * chart view is given a fixed size of 800×300 and drawn into a bitmap, and single pixels are
 * compared against the bar and background colours. After a recreate, the new view is measured and
 * drawn again and checked the same way. waitFor polls the main looper for dialogs that show up
 * late.
 */
package com.fennoria.network_waterfall_chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.fennoria.auth_impl.AccountProviderImpl
import com.fennoria.domain.EventLog
import com.fennoria.public_resource.R
import com.tortafen.clickInTheDialog
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.FediverseServer
import java.time.Duration

/** The main menu's event log opens an auto-update's network chart from the event's long-press menu; it draws one bar per request. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NetworkWaterfallChartTest {
    /**
     * The stub server that the stored Mastodon account talks to, one per test instance.
     */
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        // Cleared so the property does not carry over into later tests in this JVM.
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theEventLogOpensTheChartOfAnAutoUpdate() {
        val main = startWithAStoredMastodonAccount(server)
        // Two requests as the auto-updater stores them in its event: the first 0..400 ms, the second 200..1000 ms.
        val message = """[
            {"accountId":"1","title":"Home","tabId":1,"insertedCount":2,"rateLimit":"","fetchTime":400,"elapsedTime":400,"fetchStartedAt":1000},
            {"accountId":"2","title":"List","tabId":2,"insertedCount":0,"rateLimit":"","fetchTime":800,"elapsedTime":800,"fetchStartedAt":1200}
        ]"""
        // The event is stored under the main account, so the event log lists it first. The JSON
        // holds one record per request, with start times 1000 and 1200 and fetch times 400 and
        // 800.
        main.eventLogDataStore.add(EventLog.create(AccountProviderImpl().mainAccountIdWIN.accountId, EventLog.EventType.NewTootsOrNotes, message, 2, "", 1000))

        main.binding.drawerLayoutArea.bottomToolbarLayout.menuButton.performClick()
        // The menu is kept so that the wait below can tell the event log's dialog apart from it,
        // since the menu is the latest dialog until the log shows.
        val menu = ShadowDialog.getLatestDialog()
        clickInTheDialog(main.getString(R.string.menu_event))
        val log = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== menu }?.listView }
        // Row 0 is the event just stored. The long-click opens its menu, which is shown once the
        // looper is idled on the next line.
        log.onItemLongClickListener.onItemLongClick(log, log.adapter.getView(0, null, log), 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        clickInTheDialog("Network Waterfall Chart")

        // Robolectric only records the started chart activity, so it is built and brought up by
        // hand from that intent.
        val intent = shadowOf(main).nextStartedActivity
        val controller = Robolectric.buildActivity(NetworkWaterfallChartActivity::class.java, intent).setup()
        val activity = controller.get()
        val chart = activity.findViewById<NetworkWaterfallChartView>(com.fennoria.network_waterfall_chart.R.id.networkWaterfallChartView)
        // A fixed size makes the pixel positions in the checks below match the geometry given in
        // the comment.
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 800, 300)
        val bitmap = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888)
        // With native graphics mode on the class, draw writes real pixels into the bitmap.
        chart.draw(Canvas(bitmap))

        // At mdpi, 1000 ms span 800 / 1.3 px from x = 10; row i spans y = 20 + 24 i .. 40 + 24 i.
        val bar = -0x555512
        val background = -0xcfcfd0
        // Row 0 (y 20..40), first request 0..400 ms, x ≈ 10..256: x 250 lies on the bar, x 600
        // does not.
        assertEquals(bar, bitmap.getPixel(250, 38))
        assertEquals(background, bitmap.getPixel(600, 38))
        // Row 1 (y 44..64), second request 200..1000 ms, x ≈ 133..625: x 100 is background, x 600
        // is on the bar.
        assertEquals(background, bitmap.getPixel(100, 62))
        assertEquals(bar, bitmap.getPixel(600, 62))

        // A rotation recreates the screen over the same view model: the chart still has one bar per request.
        controller.recreate()
        // The recreated activity has a new view instance, so it must be measured, laid out and
        // drawn again.
        val rotated = controller.get().findViewById<NetworkWaterfallChartView>(com.fennoria.network_waterfall_chart.R.id.networkWaterfallChartView)
        rotated.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        rotated.layout(0, 0, 800, 300)
        val after = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888)
        rotated.draw(Canvas(after))
        assertEquals(bar, after.getPixel(250, 38))
        assertEquals(background, after.getPixel(100, 62))
        assertEquals(bar, after.getPixel(600, 62))
        // y 86 lies in row 2 (68..88), where no request exists, so this point shows background.
        assertEquals(background, after.getPixel(600, 86))
    }

    /**
     * Returns the first non-null value. Each round idles the main looper for 100 ms, then sleeps
     * 50 ms, and check throws IllegalStateException("timed out") after 90 s.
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
