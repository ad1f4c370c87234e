package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.domain.PaneType
import com.tortafen.allFragments
import com.tortafen.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The Misskey home and local panes load the server's notes a page at a time: the pager row at the end loads older ones. */
@RunWith(RobolectricTestRunner::class)
class MkyPagingTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun homeAndLocalPanesLoadAndPage() {
        val notes = List(40) { server.postMisskeyNote(server.alice, "note $it") }.reversed()
        val activity = startWithAStoredMisskeyAccount(server)
        for (type in listOf(PaneType.MKY_HOME_TIMELINE, PaneType.MKY_LOCAL_TIMELINE)) {
            activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == type })
            // The first page (the default count, 30 notes), newest first, with a pager row after it.
            val model = idleUntil("$type first page") {
                activity.allFragments().filterIsInstance<MkyTimelineFragment2>().firstOrNull { it.paneType == type }
                    ?.viewModel?.takeIf { it.uiState.value.items.lastOrNull() is MkyPagerListData }
            }
            assertEquals(notes.take(30), ids(model))
            // A tap on the pager row (as "load more" or the auto pager does) loads the older notes after them.
            model.listener.onClickPager(model.uiState.value.items.last() as MkyPagerListData)
            assertEquals(notes, idleUntil("$type second page") { ids(model).takeIf { it.size == notes.size } })
        }
    }

    private fun ids(model: MkyTimelineViewModel) = model.uiState.value.items.filterIsInstance<MkyNoteListData>().map { it.note?.id }
}
