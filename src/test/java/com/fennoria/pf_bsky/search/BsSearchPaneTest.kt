package com.fennoria.pf_bsky.search

import bsky_server.BlueskyServer
import com.fennoria.core_bsky.BsUserListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_timeline.shownTexts
import com.fennoria.pf_fediverse.mky_timeline.tap
import com.fennoria.pf_fediverse.mky_timeline.type
import com.tortafen.bsTimelinePane
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.shownPosts
import com.tortafen.startTheNextScreen
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import com.tortafen.waitOnMainFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The account's search pane, a tab of its deck, finds the posts that hold the words typed into its search area; a name
 * typed there lists at most 8 of the users found, and the user search below them all of them, with their descriptions.
 */
@RunWith(RobolectricTestRunner::class)
class BsSearchPaneTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theSearchPaneShowsThePostsFound() {
        server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret")
        val tea = server.post(bob, "Tea in the garden")
        server.post(bob, "Coffee at noon")
        storeABlueskyAccount(server, "alice.bsky.social")

        val main = startTheProgram()
        val pane = main.bsTimelinePane(PaneType.BS_SEARCH)
        // With no saved query the pane opens on its search area and lists the search guide.
        idleUntil { pane.viewModel.listItems.isNotEmpty() && "Search" in shownTexts() }
        val guide = pane.viewModel.listItems

        // The words go into the search area, as the keyboard types them, and its Search button runs the search.
        type("Tea")
        // Typing alone runs no search: the guide stays until the button is tapped.
        assertEquals(guide, pane.viewModel.listItems)
        tap("Search")

        assertTrue(idleUntil { pane.shownPosts().isNotEmpty() })
        assertEquals(listOf(tea.uri), pane.shownPosts().map { it.post.uri })
        assertTrue(idleUntil { "Tea in the garden" in shownTexts() })

        repeat(9) { server.createAccount("fan$it.bsky.social", "secret", description = "fan number $it") }
        type("fan")
        assertTrue(idleUntil { pane.viewModel.listItems.any { it is BsUserListData } })
        assertEquals(8, pane.viewModel.listItems.count { it is BsUserListData })
        // The row below the users found (its Search user button) opens the user search.
        pane.viewModel.listener.onClickUserSearchMoreButton()
        val users = startTheNextScreen(main).bsTimelinePane(PaneType.BS_SEARCH_USER)
        assertTrue("the user's description", idleUntil { "fan number 0" in shownTexts() })
        // The description has room in its row: the row, in a scrolling list, has no height limit to share out.
        val description = waitOnMainFor("fan number 0") {
            laidOutComposeNodes(users.requireView()).firstOrNull { "fan number 0" in it.labels() }
        }
        assertTrue("the description's height", description.boundsInRoot.height > 0f)
        assertEquals(9, users.viewModel.listItems.count { it is BsUserListData })
    }
}
