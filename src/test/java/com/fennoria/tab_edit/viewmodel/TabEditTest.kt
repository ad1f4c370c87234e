package com.fennoria.tab_edit.viewmodel

import com.fennoria.FennoRia
import com.fennoria.domain.PaneType
import com.fennoria.tab_edit.TabEditActivity
import com.fennoria.ui_core.PaneInfoImpl
import com.tortafen.click
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapOnScreen
import com.tortafen.waitOnMainFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** The tab editor that the side menu's page settings open adds a tab, moves it to the top and removes another; the restarted main screen shows the saved tabs. */
@RunWith(RobolectricTestRunner::class)
class TabEditTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun tabsAreAddedMovedRemovedAndSaved() {
        val main = startWithAStoredMastodonAccount(server)
        val before = main.viewModel.deckValue.map { it.type }
        click(main.window.decorView, "ページ設定")
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val editor = Robolectric.buildActivity(TabEditActivity::class.java, request).setup().get()
        waitOnMainFor("the deck") { editor.viewModel.deck.value }

        // What the add menu, a drag of the new row and its menu's "Delete tab" run, then the save button.
        editor.viewModel.addTab(PaneInfoImpl(PaneType.MST_REPLY))
        editor.viewModel.moveItem(before.size, 0)
        editor.viewModel.deleteItem(1)
        tapOnScreen("Toolbar start button")
        assertTrue(editor.isFinishing)

        // The editor's answer restarts the main screen, which shows the saved tabs.
        shadowOf(main).receiveResult(request, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(FennoRia::class.java.name, restart.component!!.className)
        val restarted = Robolectric.buildActivity(FennoRia::class.java, restart).setup().get()
        waitOnMainFor("the restarted tabs") { restarted.binding.drawerLayoutArea.pager.adapter }
        assertEquals(listOf(PaneType.MST_REPLY) + before.drop(1), restarted.viewModel.deckValue.map { it.type })
    }
}
