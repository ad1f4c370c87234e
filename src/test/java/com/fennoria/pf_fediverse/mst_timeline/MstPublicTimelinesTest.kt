package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.domain.PaneType
import com.tortafen.allFragments
import com.tortafen.idleUntil
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The local and federated panes load the server's public posts, a page at a time: the pager row at the end loads older ones. */
@RunWith(RobolectricTestRunner::class)
class MstPublicTimelinesTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun localAndFederatedPanesLoadAndPage() {
        repeat(40) { FediverseServer.Status(server.newId(), server.alice, "<p>public post $it</p>").let { s -> server.statuses[s.id] = s } }
        val public = server.statuses.values.filter { it.visibility == "public" }.map { it.id }.reversed()
        val activity = startWithAStoredMastodonAccount(server)
        for (type in listOf(PaneType.MST_LOCAL_TIMELINE, PaneType.MST_PUBLIC_TIMELINE)) {
            activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == type })
            // The first page (the default count, 30 posts), newest first, with a pager row after it.
            val model = idleUntil("$type first page") {
                activity.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == type }
                    ?.viewModel?.takeIf { it.uiState.value.items.lastOrNull() is MstPagerListData }
            }
            assertEquals(public.take(30), ids(model))
            // A tap on the pager row (as "load more" or the auto pager does) loads the older posts after them.
            model.listener.onClickPager(model.uiState.value.items.last() as MstPagerListData)
            assertEquals(public, idleUntil("$type second page") { ids(model).takeIf { it.size == public.size } })
        }
    }

    private fun ids(model: MstTimelineViewModel) = model.uiState.value.items.filterIsInstance<MstStatusListData>().map { it.id }
}
