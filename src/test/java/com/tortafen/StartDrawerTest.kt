package com.tortafen

import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2
import com.fennoria.ui_core.TabEditActivityAlias
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.FediverseServer

/** The side menu of the main screen shows the home tab's unread count and opens what it names (in a JVM of its own: Compose keeps the first Koin). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp") // every row of the side menu laid out
class StartDrawerTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theSideMenuOpensTheTabItNamesAndThePageSettings() {
        val activity = startWithAStoredMastodonAccount(server)
        val pager = activity.binding.drawerLayoutArea.pager

        // New posts reloaded in the home tab: its row in the side menu shows the tab's unread count, as the title bar does.
        val home = activity.showTab(PaneType.MST_HOME_TIMELINE) { f ->
            f.filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneInfo.type == PaneType.MST_HOME_TIMELINE && it.viewModel.uiState.value.items.isNotEmpty() }
        }
        repeat(2) { FediverseServer.Status(server.newId(), server.alice, "<p>new $it</p>").also { s -> server.statuses[s.id] = s } }
        home.doReload()
        val homeTitle = pager.adapter!!.getPageTitle(pager.currentItem).toString().trim()
        waitOnMainFor("the home row's count") {
            val nodes = laidOutComposeNodes(activity.window.decorView)
            val count = activity.viewModel.unreadCountCache.value!![home.paneInfo]?.takeIf { it > 0 && nodes.any { n -> "new 1" in n.labels() } }
            count?.takeIf { "$it" in nodes.first { n -> homeTitle in n.labels() }.parent!!.children.flatMap { n -> n.labels() } }
        }

        val search = activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_SEARCH }
        val title = pager.adapter!!.getPageTitle(search).toString().trim()

        click(activity.window.decorView, title)
        assertEquals(search, pager.currentItem)

        click(activity.window.decorView, "ページ設定")
        assertEquals(TabEditActivityAlias::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
