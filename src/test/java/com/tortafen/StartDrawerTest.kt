package com.tortafen

import com.fennoria.domain.PaneType
import com.fennoria.ui_core.TabEditActivityAlias
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** The side menu of the main screen opens what it names (in a JVM of its own: Compose keeps the first Koin). */
@RunWith(RobolectricTestRunner::class)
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
        val search = activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_SEARCH }
        val title = pager.adapter!!.getPageTitle(search).toString().trim()

        click(activity.window.decorView, title)
        assertEquals(search, pager.currentItem)

        click(activity.window.decorView, "ページ設定")
        assertEquals(TabEditActivityAlias::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
