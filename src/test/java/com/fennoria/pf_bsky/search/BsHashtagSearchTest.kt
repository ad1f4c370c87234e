/*
 * Sets up posts tagged #tea from bob, whom alice follows, and from carol, whom she does not, so
 * the search must reach beyond the home timeline. The test calls the pane listener's hashtag
 * handler with the bare tag and then waits on the search pane that the next screen opens.
 */
package com.fennoria.pf_bsky.search

import bsky_server.BlueskyServer
import com.fennoria.domain.PaneType
import com.tortafen.bsTimelinePane
import com.tortafen.idleUntil
import com.tortafen.shownPosts
import com.tortafen.startTheNextScreen
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A hashtag tapped in a post opens a search screen for it, which lists the posts that hold the tag. */
@RunWith(RobolectricTestRunner::class)
class BsHashtagSearchTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aTappedHashtagOpensItsSearch() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret")
        val carol = server.createAccount("carol.bsky.social", "secret")
        server.follow(alice, bob)
        val tagged = server.post(bob, "time for #tea")
        val other = server.post(carol, "more #tea please")
        storeABlueskyAccount(server, "alice.bsky.social")
        val main = startTheProgram()
        val home = main.bsTimelinePane(PaneType.BS_HOME_TIMELINE)
        idleUntil { home.shownPosts().isNotEmpty() }

        // The tag goes in without its '#', as it is stored in the post's text after the sign.
        home.viewModel.listener.onClickHashTag("tea")
        val search = startTheNextScreen(main).bsTimelinePane(PaneType.BS_SEARCH)
        // At least two rows are needed because both tagged posts must be listed, including
        // carol's.
        idleUntil { search.shownPosts().size >= 2 }

        // Carol's post was made after bob's and comes first, so the search lists the newest post
        // first.
        assertEquals(listOf(other.uri, tagged.uri), search.shownPosts().map { it.post.uri })
    }
}
