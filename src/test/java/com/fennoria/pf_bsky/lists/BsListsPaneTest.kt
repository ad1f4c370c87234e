/*
 * Drives the Bluesky lists flow against a stub server and checks each step's result. First,
 * alice's list with two members is written as raw records. The program then starts on her home
 * timeline, and her user menu opens a deck whose current tab is the lists pane. A member is
 * removed through the members dialog, and the list opened from the pane must show only the
 * remaining member's post. Each step waits with idleUntil on view models, the dialog or the
 * server's records, because loading runs asynchronously.
 */
package com.fennoria.pf_bsky.lists

import android.app.AlertDialog
import android.view.View
import bsky_server.BlueskyServer
import com.fennoria.domain.PaneType
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.public_resource.R
import com.tortafen.allFragments
import com.tortafen.bsTimelinePane
import com.tortafen.clickInTheDialog
import com.tortafen.idleUntil
import com.tortafen.itemsOfTheDialog
import com.tortafen.shownPosts
import com.tortafen.startTheNextScreen
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A user's lists (from a post's user menu) open on the lists pane, which shows the user's lists; a list's menu shows its members,
 * where one is removed from the list; a list opened there shows its members' posts.
 */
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
        val carol = server.createAccount("carol.bsky.social", "secret")
        val dave = server.createAccount("dave.bsky.social", "secret")
        server.post(alice, "see my list")
        // A curate list record owned by alice; its uri is what the listitem records below refer
        // to.
        val list = server.putRecord(alice, "app.bsky.graph.list", null, buildJsonObject {
            put("\$type", "app.bsky.graph.list"); put("name", "friends"); put("purpose", "app.bsky.graph.defs#curatelist")
        })
        // Each listitem record sits in alice's repository, with its subject set to the member and
        // its list set to the list's uri.
        for (member in listOf(carol, dave)) server.putRecord(alice, "app.bsky.graph.listitem", null, buildJsonObject {
            put("\$type", "app.bsky.graph.listitem"); put("subject", member); put("list", list.uri)
        })
        val carolsPost = server.post(carol, "from a member")
        // Dave's post must drop out of the list's timeline once he is removed, which the last
        // assertion checks.
        server.post(dave, "from a member taken off")
        storeABlueskyAccount(server, "alice.bsky.social")
        val main = startTheProgram()
        val home = main.bsTimelinePane(PaneType.BS_HOME_TIMELINE)
        idleUntil { home.shownPosts().isNotEmpty() }

        // The user lists are asked for the first shown post's author; the check on "friends" below
        // relies on that author being alice.
        home.viewModel.listener.onShowUserLists(home.shownPosts().first().post.author!!)
        val userDeck = startTheNextScreen(main)
        // The new screen must open with the lists pane as its current tab, not merely contain it.
        assertEquals(PaneType.BS_LISTS, userDeck.viewModel.deck.value[userDeck.viewModel.currentTabIndex].type)
        fun listsPane() = userDeck.allFragments().filterIsInstance<BsListsFragment>().firstOrNull()
        idleUntil { listsPane()?.viewModel?.items?.value.orEmpty().isNotEmpty() }
        assertEquals(listOf("friends"), listsPane()!!.viewModel.items.value!!.map { it.name })

        // The list's menu, Show members: the members' dialog; a member's sub menu, Delete list member, and the confirmation's Delete.
        listsPane()!!.viewModel.showListMembers(listsPane()!!.viewModel.items.value!!.single())
        // runCatching turns a missing or replaced dialog into an empty list, so the polling keeps
        // waiting instead of failing.
        fun shownMembers() = runCatching { itemsOfTheDialog().map { it.trim() } }.getOrDefault(emptyList())
        idleUntil { shownMembers().size == 2 }
        assertEquals(listOf("@dave.bsky.social", "@carol.bsky.social"), shownMembers())
        val members = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Row 0 holds dave, so clicking its right sub menu icon opens his member menu; Delete list
        // member then asks for a confirmation.
        members.adapter.getView(0, null, members).findViewById<View>(com.fennoria.ui_core.R.id.rightSubMenuIcon).performClick()
        clickInTheDialog(userDeck.getString(R.string.menu_delete_list_member))
        clickInTheDialog(userDeck.getString(R.string.common_delete))
        // Waits for both sides: the server down to one listitem record, and the dialog redrawn
        // with one member.
        idleUntil { server.recordsOf(alice, "app.bsky.graph.listitem").size == 1 && shownMembers().size == 1 }
        assertEquals(listOf(carol), server.recordsOf(alice, "app.bsky.graph.listitem").map { it.value["subject"]!!.jsonPrimitive.content })
        assertEquals(listOf("@carol.bsky.social"), shownMembers())

        listsPane()!!.viewModel.showDetail(listsPane()!!.viewModel.items.value!!.single())
        val listDeck = startTheNextScreen(userDeck)
        val listPane = listDeck.bsTimelinePane(PaneType.BS_LIST)
        idleUntil { listPane.shownPosts().isNotEmpty() }

        // Only carol's post is expected: dave is no longer a member, and alice's own post is not
        // from a member.
        assertEquals(listOf(carolsPost.uri), listPane.shownPosts().map { it.post.uri })
    }
}
