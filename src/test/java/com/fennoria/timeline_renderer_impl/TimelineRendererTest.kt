/*
 * The test builds a bare AppCompatActivity and wraps one announcement in a LinkedList of ListData.
 * It asks the Koin-registered TimelineAdapterProvider for an adapter over that list, then creates
 * and binds row 0 by hand. The bound row's body TextView must contain the text inside the
 * announcement's HTML paragraph. The application starts Koin, so the test only stops it
 * afterwards.
 */
package com.fennoria.timeline_renderer_impl

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.core_fediverse.listdata.MstAnnouncementListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Theme
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import torvanix.api.entity.Announcement

/**
 * A timeline list renders its rows through the adapter that Koin's TimelineAdapterProvider builds, as the
 * announcement dialogs and compose previews build it after the app (com.tortafen.App) has started Koin.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineRendererTest {
    /**
     * Koin is global state. Stopping it lets the next test's application start it again, because
     * starting Koin while it is already running throws.
     */
    @After
    fun stopTheKoinThatAppStarted() {
        stopKoin()
    }

    @Test
    fun aMastodonAnnouncementRowShowsItsText() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The content is HTML, and the assertion checks only that the paragraph's text shows, not
        // the markup.
        val items = LinkedList<ListData>(listOf(MstAnnouncementListData(
            Announcement(id = "1", content = "<p>Maintenance tonight</p>", publishedAt = "2026-12-15T10:00:00.000Z")
        )))
        val adapter = GlobalContext.get().get<TimelineAdapterProvider>().createTimelineAdapter(
            activity, null, AccountIdWIN.DEFAULT, items, TimelineAdapterConfig(), MyLogger(""), Theme.currentTheme
        )
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        // The holder is created and bound by direct calls, because the RecyclerView is never
        // measured or laid out and so creates no rows by itself.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        // The cast fixes the holder class used for this row. Any other holder type fails the test
        // with a ClassCastException.
        val body = (holder as TimelineAdapterViewHolder).binding.bodyText as TextView
        // The body's whole text is the assertion message, so a failure shows what was actually
        // rendered.
        assertTrue(body.text.toString(), body.text.toString().contains("Maintenance tonight"))
    }
}
