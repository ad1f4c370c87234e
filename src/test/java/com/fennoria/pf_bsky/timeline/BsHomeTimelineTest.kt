package com.fennoria.pf_bsky.timeline

import bsky_server.BlueskyServer
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.repository.MuteRepository
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.MuteType
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.PaneInfoImpl
import com.tortafen.allFragments
import com.tortafen.bsTimelinePane
import com.tortafen.composeNodesOnScreen
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.shownPosts
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import com.tortafen.touch
import com.tortafen.waitOnMainFor
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.jetbrains.compose.resources.getString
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
import jp.quasatro.util.MyLogger
import java.util.concurrent.TimeUnit
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionRequest
import resources.Res
import resources.favoriteLabel

/**
 * With a Bluesky account stored, the program's start opens its home pane, which shows the posts of the accounts it follows:
 * a post's link card (whose long tap opens the link menu), a TOKIMEKI poll with its options and counts, and with the
 * action buttons turned off, a post's counts. A post with a muted word is hidden there but not in its author's own home pane.
 */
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
        val carol = server.createAccount("carol.bsky.social", "secret")
        server.follow(alice, bob)
        fun ref(rec: BlueskyServer.Rec) = buildJsonObject { put("uri", rec.uri); put("cid", rec.cid) }
        fun postWith(text: String, external: JsonObject) = server.putRecord(bob, "app.bsky.feed.post", null, buildJsonObject {
            put("\$type", "app.bsky.feed.post"); put("text", text); put("createdAt", BlueskyServer.now())
            put("embed", buildJsonObject { put("\$type", "app.bsky.embed.external"); put("external", external) })
        })
        // A poll in bob's repo, which alice voted "cats" and bob and carol "dogs", and the post that links to it.
        val poll = server.putRecord(bob, "tech.tokimeki.poll.poll", null, buildJsonObject {
            put("options", buildJsonArray { add(JsonPrimitive("cats")); add(JsonPrimitive("dogs")) }); put("createdAt", BlueskyServer.now())
        })
        listOf(alice to 0, bob to 1, carol to 1).forEach { (voter, option) ->
            server.putRecord(voter, "tech.tokimeki.poll.vote", null, buildJsonObject { put("subject", ref(poll)); put("option", option) })
        }
        val pollPost = postWith("cats or dogs?", buildJsonObject {
            put("uri", "https://poll.tokimeki.blue/p/$bob/${poll.rkey}"); put("title", "Poll"); put("description", "")
        })
        val post = postWith("hello home", buildJsonObject {
            put("uri", "https://example.com/news"); put("title", "News"); put("description", "what happened")
        })
        listOf(alice, carol).forEach { server.putRecord(it, "app.bsky.feed.like", null, buildJsonObject { put("subject", ref(post)) }) }
        // The word "spoiler" is muted (as the mute settings' Add saves it), and bob, whose account is stored too, posts it.
        val spoiler = server.post(bob, "spoiler alert")
        MuteConfig.append(MuteType.Word, "spoiler")
        MuteRepository.instance.saveAndReload()
        val bobWIN = AccountId(storeABlueskyAccount(server, "bob.bsky.social")).withInstance(InstanceName.bsky_social)
        val session = BlueskyFactory.instance("https://bsky.social/").server()
            .createSession(ServerCreateSessionRequest().also { it.identifier = "alice.bsky.social"; it.password = "secret" }).data
        GlobalContext.get().get<AccountRepository>().addNewAccount(BlueskyAccount(accountId = AccountId(alice),
            screenNameWIN = ScreenName(session.handle).withInstance(InstanceName.bsky_social), accountColor = null, accountAlias = null,
            accessJwt = session.accessJwt, refreshJwt = session.refreshJwt, authType = BlueskyAccount.AuthType.Password,
            dPoPNonce = "", publicKey = "", privateKey = ""))
        // Alice's deck ends with bob's home pane, as the tab editor adds another account's tab.
        DeckFactory(MyLogger("test")).modify(AccountId(alice).withInstance(InstanceName.bsky_social), ServiceType.Bluesky) {
            it.add(PaneInfoImpl(PaneType.BS_HOME_TIMELINE).apply { accountIdWIN = bobWIN }); true
        }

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

        assertEquals(listOf(spoiler.uri, post.uri, pollPost.uri), shownPosts())
        // The row's action buttons lie under the post's text, not over it.
        fun nodes() = laidOutComposeNodes(homePane()!!.requireView())
        idleUntil { nodes().any { "Reply" in it.labels() } }
        fun bounds(label: String) = nodes().first { label in it.labels() }.boundsInRoot
        assertTrue("${bounds("Reply")} ${bounds("hello home")}", bounds("Reply").top >= bounds("hello home").bottom)

        // The poll's options with their shares and votes, as the poll service counts them.
        assertTrue(idleUntil { listOf("cats", "dogs", "33% (1)", "66% (2)").all { text -> nodes().any { text in it.labels() } } })
        // A long tap on the link card opens the link's menu, which offers the link.
        touch(homePane()!!.requireView(), "example.com\nNews\nwhat happened", long = true)
        waitOnMainFor("the link menu") { composeNodesOnScreen().firstOrNull { "https://example.com/news" in it.labels() } }
        // With the action buttons turned off (the design dialog's choice redraws the panes), the row shows its likes.
        TPConfig2.showBlueskyActionButtons.value = false
        homePane()!!.viewModel.redraw()
        val likes = runBlocking { getString(Res.string.favoriteLabel) }
        assertTrue(idleUntil { nodes().none { "Reply" in it.labels() } && nodes().any { likes in it.labels() } && nodes().any { "2" in it.labels() } })

        // Alice's pane hides bob's post with the muted word; his own home pane (the deck's last tab) shows it.
        assertTrue(nodes().none { "spoiler alert" in it.labels() })
        activity.viewModel.setCurrentTab(activity.viewModel.deck.value.indexOfLast { it.type == PaneType.BS_HOME_TIMELINE })
        fun bobsNodes() = activity.allFragments().filterIsInstance<BsTimelineFragment>().filter { it.viewModel.accountIdWIN == bobWIN }
            .flatMap { laidOutComposeNodes(it.requireView()) }
        assertTrue(idleUntil { bobsNodes().any { "hello home" in it.labels() } })
        assertTrue(bobsNodes().any { "spoiler alert" in it.labels() })
    }
}

/**
 * With read reposts folded, only the rows on screen count as seen: a repost just below the last visible row is not taken
 * as read, so the repost of the same post that comes on screen first stays shown and the other folds.
 */
@RunWith(RobolectricTestRunner::class)
class BsReadRepostsTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aRepostBelowTheVisibleRowsIsNotTakenAsRead() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret")
        val carol = server.createAccount("carol.bsky.social", "secret")
        val dave = server.createAccount("dave.bsky.social", "secret")
        server.follow(alice, bob)
        server.follow(alice, carol)
        val shared = server.post(dave, "shared post")
        fun repost(by: String) = server.putRecord(by, "app.bsky.feed.repost", null, buildJsonObject {
            put("\$type", "app.bsky.feed.repost"); put("createdAt", BlueskyServer.now())
            put("subject", buildJsonObject { put("uri", shared.uri); put("cid", shared.cid) })
        })
        // The pane lists bob's post "top", then carol's repost, then bob's earlier repost of the same post.
        repost(bob)
        repost(carol)
        server.post(bob, "top")
        storeABlueskyAccount(server, "alice.bsky.social")
        val home = startTheProgram().bsTimelinePane(PaneType.BS_HOME_TIMELINE)
        idleUntil { home.shownPosts().size == 3 }
        val rows = home.shownPosts()
        // Read reposts fold, as the pane's hide-read-reposts menu sets it.
        home.viewModel.paneInfo.param.blueskyHideRepostMode = PaneParam.BlueskyHideRepostMode.Fold

        // Only "top" is on screen, then only bob's repost: his is the repost seen first, so carol's folds.
        home.viewModel.updateScrollPositionFromScreen(0, 1)
        home.viewModel.updateScrollPositionFromScreen(2, 1)
        assertTrue("carol's repost folds", idleUntil { home.viewModel.checkReadRepostType(rows[1]) == CheckReadRepostResult.Fold })
        assertEquals(CheckReadRepostResult.Show, home.viewModel.checkReadRepostType(rows[2]))
    }
}
