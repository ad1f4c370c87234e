package com.fennoria.pf_bsky.lists

import bsky_server.BlueskyServer
import com.fennoria.domain.PaneType
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.tortafen.allFragments
import com.tortafen.bsTimelinePane
import com.tortafen.idleUntil
import com.tortafen.shownPosts
import com.tortafen.startTheNextScreen
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A user's lists (from a post's user menu) open on the lists pane, which shows the user's lists; a list opened there shows its members' posts. */
@RunWith(RobolectricTestRunner::class)
class BsListsPaneTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aListOpenedFromTheListsPaneShowsItsMembersPosts() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret")
        val carol = server.createAccount("carol.bsky.social", "secret")
        server.follow(alice, bob)
        server.post(bob, "see my list")
        val list = server.putRecord(bob, "app.bsky.graph.list", null, buildJsonObject {
            put("\$type", "app.bsky.graph.list"); put("name", "friends"); put("purpose", "app.bsky.graph.defs#curatelist")
        })
        server.putRecord(bob, "app.bsky.graph.listitem", null, buildJsonObject {
            put("\$type", "app.bsky.graph.listitem"); put("subject", carol); put("list", list.uri)
        })
        val carolsPost = server.post(carol, "from a member")
        storeABlueskyAccount(server, "alice.bsky.social")
        val main = startTheProgram()
        val home = main.bsTimelinePane(PaneType.BS_HOME_TIMELINE)
        idleUntil { home.shownPosts().isNotEmpty() }

        home.viewModel.listener.onShowUserLists(home.shownPosts().first().post.author!!)
        val userDeck = startTheNextScreen(main)
        assertEquals(PaneType.BS_LISTS, userDeck.viewModel.deck.value[userDeck.viewModel.currentTabIndex].type)
        fun listsPane() = userDeck.allFragments().filterIsInstance<BsListsFragment>().firstOrNull()
        idleUntil { listsPane()?.viewModel?.items?.value.orEmpty().isNotEmpty() }
        assertEquals(listOf("friends"), listsPane()!!.viewModel.items.value!!.map { it.name })

        listsPane()!!.viewModel.showDetail(listsPane()!!.viewModel.items.value!!.single())
        val listDeck = startTheNextScreen(userDeck)
        val listPane = listDeck.bsTimelinePane(PaneType.BS_LIST)
        idleUntil { listPane.shownPosts().isNotEmpty() }

        assertEquals(listOf(carolsPost.uri), listPane.shownPosts().map { it.post.uri })
    }
}
