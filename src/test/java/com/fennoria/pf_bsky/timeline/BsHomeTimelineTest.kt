package com.fennoria.pf_bsky.timeline

import bsky_server.BlueskyServer
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain_bsky.BlueskyDBCache
import com.tortafen.allFragments
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.startTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionRequest

/** With a Bluesky account stored, the program's start opens its home pane, which shows the posts of the accounts it follows. */
@RunWith(RobolectricTestRunner::class)
class BsHomeTimelineTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theHomePaneShowsThePostsOfFollowedAccounts() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret")
        server.follow(alice, bob)
        val post = server.post(bob, "hello home")
        val session = BlueskyFactory.instance("https://bsky.social/").server()
            .createSession(ServerCreateSessionRequest().also { it.identifier = "alice.bsky.social"; it.password = "secret" }).data
        GlobalContext.get().get<AccountRepository>().addNewAccount(BlueskyAccount(accountId = AccountId(alice),
            screenNameWIN = ScreenName(session.handle).withInstance(InstanceName.bsky_social), accountColor = null, accountAlias = null,
            accessJwt = session.accessJwt, refreshJwt = session.refreshJwt, authType = BlueskyAccount.AuthType.Password,
            dPoPNonce = "", publicKey = "", privateKey = ""))

        val activity = startTheProgram()
        // The account's deck holds its home pane; choosing that tab (as the tab bar and the drawer do) opens it.
        val homeIndex = activity.viewModel.deck.value.indexOfFirst { it.type == PaneType.BS_HOME_TIMELINE }
        activity.viewModel.setCurrentTab(homeIndex)
        fun homePane() = activity.allFragments().filterIsInstance<BsTimelineFragment>().firstOrNull { it.paneType == PaneType.BS_HOME_TIMELINE }
        fun shownPosts() = homePane()?.viewModel?.listItems.orEmpty().filterIsInstance<BsStatusListData>()
            .map { BlueskyDBCache.sBsKeyToStatusCache[it.id]!!.post.uri }
        // Frames come only as the looper's clock advances, 16 ms apart, since the screen holds an endless animation.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val deadline = System.currentTimeMillis() + 90_000
        while (shownPosts().isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }

        assertEquals(listOf(post.uri), shownPosts())
        // The row's action buttons lie under the post's text, not over it.
        fun nodes() = laidOutComposeNodes(homePane()!!.requireView())
        idleUntil { nodes().any { "Reply" in it.labels() } }
        fun bounds(label: String) = nodes().first { label in it.labels() }.boundsInRoot
        assertTrue("${bounds("Reply")} ${bounds("hello home")}", bounds("Reply").top >= bounds("hello home").bottom)
    }
}
