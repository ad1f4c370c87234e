/*
 * Alice saves and pins bob's feed generator in her preferences before the program starts. The
 * feeds pane then lists it, and clicking it opens a feed pane. With 35 posts, the first page stops
 * at 30, and the pager row loads the other 5. The helper signs in as alice with kbsky and posts
 * the preference JSON, authorised with the session's access token.
 */
package com.fennoria.pf_bsky.timeline

import bsky_server.BlueskyServer
import com.fennoria.core_bsky.BsFeedListData
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.BlueskyDBCache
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
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionRequest
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** A feed that the account saved opens from the feeds pane, and its pane loads the next page from its pager row. */
@RunWith(RobolectricTestRunner::class)
class BsFeedPaneTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aSavedFeedOpensFromTheFeedsPaneAndLoadsItsNextPage() {
        server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret")
        // The record key "everything" becomes the last part of the generator's URI, which the
        // saved preference refers to.
        val generator = server.putRecord(bob, "app.bsky.feed.generator", "everything", buildJsonObject {
            put("\$type", "app.bsky.feed.generator"); put("displayName", "Everything"); put("createdAt", "2026-01-01T00:00:00.000Z")
        })
        // 35 posts fill one page of 30 and leave 5 for the second page, so the test can check the
        // pager.
        val posts = (1..35).map { server.post(bob, "post $it") }
        saveFeedAsAlice(generator.uri)
        storeABlueskyAccount(server, "alice.bsky.social")
        val main = startTheProgram()
        val feeds = main.bsTimelinePane(PaneType.BS_FEEDS)
        // Turns the feed rows into cached feed objects by their ids; the !! fails if a listed row
        // has no cache entry.
        fun savedFeeds() = feeds.viewModel.listItems.filterIsInstance<BsFeedListData>().map { BlueskyDBCache.sBsFeedCache[it.id]!! }
        idleUntil { savedFeeds().isNotEmpty() }

        // single() checks that only the one saved feed is listed.
        feeds.viewModel.listener.onClickFeed(savedFeeds().single())
        val feed = startTheNextScreen(main).bsTimelinePane(PaneType.BS_FEED)
        idleUntil { feed.shownPosts().isNotEmpty() }
        // The first page holds as many posts as the fetch count setting (30 by default), newest first.
        assertEquals(posts.reversed().take(30).map { it.uri }, feed.shownPosts().map { it.post.uri })
        // The last pager row sits at the end of the list, where clicking it asks for the older
        // posts.
        feed.viewModel.listener.onClickPager(feed.viewModel.listItems.filterIsInstance<BsPagerListData>().last())
        // More than 30 rows means that the second page has been added.
        idleUntil { feed.shownPosts().size > 30 }

        // All 35 posts now appear once each, newest first, with the second page's 5 after the
        // first page's 30.
        assertEquals(posts.reversed().map { it.uri }, feed.shownPosts().map { it.post.uri })
    }

    /** Saves and pins the feed in Alice's preferences, as the official app does. */
    private fun saveFeedAsAlice(feedUri: String) {
        // Signs in as alice to obtain the access JWT that authorises the preferences request
        // below.
        val session = BlueskyFactory.instance("https://bsky.social/").server()
            .createSession(ServerCreateSessionRequest().also { it.identifier = "alice.bsky.social"; it.password = "secret" }).data
        val connection = URL("https://bsky.social/xrpc/app.bsky.actor.putPreferences").openConnection() as HttpsURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer ${session.accessJwt}")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            // ${'$'} writes a literal $type inside the raw string, and the feed URI goes into both
            // pinned and saved.
            it.write("""{"preferences":[{"${'$'}type":"app.bsky.actor.defs#savedFeedsPref","pinned":["$feedUri"],"saved":["$feedUri"]}]}""".toByteArray())
        }
        // Any status other than 200 throws here with the code, so the test stops before the
        // program starts.
        check(connection.responseCode == 200) { "putPreferences: ${connection.responseCode}" }
    }
}
