package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.FennoRia
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.domain.PaneType
import com.tortafen.allFragments
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapOnScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/**
 * The Mastodon search pane shows its guide rows before a search, and finds posts by their words, a page at a time; a
 * hashtag tapped in a found post opens a search screen that shows the hashtag's timeline.
 */
@RunWith(RobolectricTestRunner::class)
class MstSearchPaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun postsAreFoundByWordsAndByHashtag() {
        // More posts with the words than the pane asks for at once (30), the newest with a hashtag of non-ASCII letters.
        val news = (1..35).map { n -> FediverseServer.Status(server.newId(), server.alice, "<p>weekly news $n${if (n == 35) " #日本語" else ""}</p>").also { server.statuses[it.id] = it } }
            .map { it.id }.reversed()
        val activity = startWithAStoredMastodonAccount(server)
        activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_SEARCH })
        val pane = idleUntil("search pane") {
            activity.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_SEARCH }
        }
        val search = pane.viewModel

        // Before a search the pane shows its guide rows; a tap on one puts its words into the search area.
        idleUntil("search guide on the screen") { texts(pane).takeIf { "Search options" in it && "User account" in it } }
        tapOnScreen("User account")
        idleUntil("the guide's words in the search area") { texts(pane).takeIf { "@alice@social.example " in it } }

        // Words typed into the search area and the search button: the newest posts with the words, then the older ones that the pager row loads.
        search.listener.onSearchTextChanged("weekly news")
        search.listener.onClickSearchButton("weekly news")
        assertEquals(news.take(30), idleUntil("search result") { ids(search).takeIf { it.isNotEmpty() } })
        search.listener.onClickPager(idleUntil("pager row") { search.uiState.value.items.lastOrNull() as? MstPagerListData })
        assertEquals(news, idleUntil("next page") { ids(search).takeIf { it.size > 30 } })

        // A tap on the post's hashtag opens the search screen for it, which loads the hashtag's timeline.
        search.listener.onClickHashTag("日本語")
        val intent = idleUntil("hashtag search screen") { shadowOf(activity).nextStartedActivity }
        val screen = Robolectric.buildActivity(FennoRia::class.java, intent).setup().get()
        val found = idleUntil("hashtag timeline") {
            screen.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_SEARCH }
                ?.viewModel?.let { ids(it) }?.ifEmpty { null }
        }
        assertEquals(news.take(1), found)
    }

    private fun texts(pane: MstTimelineFragment2) = laidOutComposeNodes(pane.requireView()).flatMap { it.labels() }

    private fun ids(model: MstTimelineViewModel) = model.uiState.value.items.filterIsInstance<MstStatusListData>().map { it.id }
}
