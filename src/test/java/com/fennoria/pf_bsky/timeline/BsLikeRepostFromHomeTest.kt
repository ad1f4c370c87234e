package com.fennoria.pf_bsky.timeline

import bsky_server.BlueskyServer
import com.fennoria.domain.PaneType
import com.tortafen.bsTimelinePane
import com.tortafen.idleUntil
import com.tortafen.shownPosts
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import com.tortafen.tapOnScreen
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import res.Res
import res.UserHasWatchingIcon

/** The home pane's like button, confirmed in its dialog, likes the post: the server keeps the like and the pane shows it. */
@RunWith(RobolectricTestRunner::class)
class BsLikeFromHomeTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aPostIsLikedFromTheHomePane() {
        val (alice, home) = homePaneWithBobsPost(server)

        home.viewModel.listener.onClickLikeButton(home.shownPosts().single())
        tapOnScreen(runBlocking { getString(Res.string.UserHasWatchingIcon) })
        idleUntil { home.shownPosts().single().post.viewer?.like != null }

        val like = server.recordsOf(alice, "app.bsky.feed.like").single()
        assertEquals(like.uri, home.shownPosts().single().post.viewer?.like)
        assertEquals(1, home.shownPosts().single().post.likeCount)
    }
}

/** The home pane's repost button, confirmed in its dialog, reposts the post: the server keeps the repost and the pane shows it. */
@RunWith(RobolectricTestRunner::class)
class BsRepostFromHomeTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aPostIsRepostedFromTheHomePane() {
        val (alice, home) = homePaneWithBobsPost(server)

        home.viewModel.listener.onClickRepostButton(home.shownPosts().single())
        tapOnScreen(runBlocking { getString(Res.string.UserHasWatchingIcon) })
        idleUntil { home.shownPosts().single().post.viewer?.repost != null }

        val repost = server.recordsOf(alice, "app.bsky.feed.repost").single()
        assertEquals(repost.uri, home.shownPosts().single().post.viewer?.repost)
        assertEquals(1, home.shownPosts().single().post.repostCount)
    }
}

/** Alice, who follows Bob, starts the program; her home pane shows Bob's one post. */
internal fun homePaneWithBobsPost(server: BlueskyServer): Pair<String, BsTimelineFragment> {
    val alice = server.createAccount("alice.bsky.social", "secret")
    val bob = server.createAccount("bob.bsky.social", "secret")
    server.follow(alice, bob)
    server.post(bob, "like me")
    storeABlueskyAccount(server, "alice.bsky.social")
    val home = startTheProgram().bsTimelinePane(PaneType.BS_HOME_TIMELINE)
    idleUntil { home.shownPosts().isNotEmpty() }
    return alice to home
}
