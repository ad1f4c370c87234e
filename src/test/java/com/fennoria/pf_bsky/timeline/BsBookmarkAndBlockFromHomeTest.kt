package com.fennoria.pf_bsky.timeline

import androidx.compose.ui.semantics.SemanticsActions
import bsky_server.BlueskyServer
import com.fennoria.core_bsky.bookmarkedByMe
import com.tortafen.composeNodesOnScreen
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.shownPosts
import com.tortafen.tapOnScreen
import com.tortafen.waitOnMainFor
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import resources.Res
import resources.blockUserText
import resources.bluesky_confirm_add_bookmark
import resources.bookmark_cancel__dialog_title

/** The home pane's bookmark button, confirmed, bookmarks the post on the server; on the bookmarked post it asks to remove the bookmark and takes it away. */
@RunWith(RobolectricTestRunner::class)
class BsBookmarkFromHomeTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aPostIsBookmarkedAndUnbookmarkedFromTheHomePane() {
        val (alice, home) = homePaneWithBobsPost(server)
        // The dialog asks with [prompt] (adding, or taking away, the bookmark), and is confirmed.
        fun confirmTheBookmarkButton(prompt: StringResource) {
            home.viewModel.listener.onClickBookmarkButton(home.shownPosts().single())
            val text = runBlocking { getString(prompt) }
            waitOnMainFor(text) { composeNodesOnScreen().firstOrNull { text in it.labels() } }
            home.viewModel.uiState.value.confirmDialogWithAccountSelectionState!!.onConfirmClick()
        }

        confirmTheBookmarkButton(Res.string.bluesky_confirm_add_bookmark)
        idleUntil { home.shownPosts().single().post.bookmarkedByMe }
        assertEquals(listOf(home.shownPosts().single().post.uri), server.bookmarks[alice]!!.map { it.uri })
        confirmTheBookmarkButton(Res.string.bookmark_cancel__dialog_title)
        idleUntil { !home.shownPosts().single().post.bookmarkedByMe }

        assertEquals(emptyList<Any>(), server.bookmarks[alice])
    }
}

/** Block in a user's menu, confirmed, blocks the user: the server keeps the account's block record that names the user. */
@RunWith(RobolectricTestRunner::class)
class BsBlockFromHomeTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aUserIsBlockedFromTheUsersMenu() {
        val (alice, home) = homePaneWithBobsPost(server)
        val bob = home.shownPosts().single().post.author!!
        val presenter = home.viewModel.blockUserPresenter

        // What the sub-menu button of the user's row in the post's tap menu does; Block is tapped in the menu it shows.
        home.viewModel.showUserSubMenuDialog(bob)
        // The menu's list composes only the rows in view; it is swiped to its end, where Block is.
        val list = waitOnMainFor("the user's menu") { composeNodesOnScreen().firstOrNull { SemanticsActions.ScrollBy in it.config } }
        list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 10_000f)
        tapOnScreen(runBlocking { getString(Res.string.blockUserText) })
        idleUntil { presenter.uiState.value.confirmDialogState != null }
        presenter.uiState.value.confirmDialogState!!.onConfirmClick()
        idleUntil { presenter.uiState.value.lastBlockedUser != null }

        assertEquals(bob.did, server.recordsOf(alice, "app.bsky.graph.block").single().value["subject"]!!.jsonPrimitive.content)
    }
}
