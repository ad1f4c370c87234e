package com.fennoria.pf_bsky.profile

import bsky_server.BlueskyServer
import com.fennoria.android_main.presenter.ShowTabConfigMenuPresenter
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.BsUserListData
import com.fennoria.domain.PaneParam.UserTweetMode
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.isPinned
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_fediverse.mky_timeline.shownTexts
import com.fennoria.public_resource.R
import com.tortafen.allFragments
import com.tortafen.bsTimelinePane
import com.tortafen.click
import com.tortafen.clickInTheDialog
import com.tortafen.composeNodesOnScreen
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.nextStartedIntent
import com.tortafen.openPane
import com.tortafen.shownPosts
import com.tortafen.startTheNextScreen
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import com.tortafen.tapOnScreen
import com.tortafen.touch
import com.tortafen.waitOnMainFor
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import resources.Res
import resources.pinPostText
import resources.pinned_post
import resources.unpinPostText

/**
 * Tapping a user's icon in the home pane opens the user's deck: the profile pane with the user's details, the user's
 * posts (the pinned one first, under its pinned line), and the posts with pictures (a quoted post's tap opens its
 * conversation) and with a video; the profile's "Followed by" row opens the user's followers whom
 * the account follows; the posts tab's menu opens the posts without answers to others, the profile's menu the search in
 * the user's posts, and its followers count the followers with their descriptions.
 */
@RunWith(RobolectricTestRunner::class)
class BsProfilePaneTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theUsersDeckShowsTheProfileAndThePosts() {
        val alice = server.createAccount("alice.bsky.social", "secret", description = "hi, I am Alice")
        val bob = server.createAccount("bob.bsky.social", "secret", displayName = "Bob", description = "hi, I am Bob")
        val carol = server.createAccount("carol.bsky.social", "secret")
        server.follow(alice, bob)
        server.follow(alice, carol)
        server.follow(carol, bob)
        val first = server.post(bob, "first")
        val second = server.post(bob, "second")
        fun ref(post: BlueskyServer.Rec) = buildJsonObject { put("uri", post.uri); put("cid", post.cid) }
        // Bob pins his first post.
        val profileUri = "at://$bob/app.bsky.actor.profile/self"
        server.putRecord(bob, "app.bsky.actor.profile", "self", JsonObject(server.records[profileUri]!!.value + ("pinnedPost" to ref(first))))
        fun bobsPost(text: String, more: JsonObjectBuilder.() -> Unit) = server.putRecord(bob, "app.bsky.feed.post", null,
            buildJsonObject { put("\$type", "app.bsky.feed.post"); put("text", text); put("createdAt", BlueskyServer.now()); more() })
        fun replyTo(post: BlueskyServer.Rec): JsonObjectBuilder.() -> Unit =
            { put("reply", buildJsonObject { put("root", ref(post)); put("parent", ref(post)) }) }
        val clip = bobsPost("a clip") {
            put("embed", buildJsonObject { put("\$type", "app.bsky.embed.video"); put("video", server.addBlob("video/mp4", byteArrayOf(0))) })
        }
        val quote = bobsPost("look at the first") {
            put("embed", buildJsonObject {
                put("\$type", "app.bsky.embed.recordWithMedia")
                put("record", buildJsonObject { put("\$type", "app.bsky.embed.record"); put("record", ref(first)) })
                put("media", buildJsonObject {
                    put("\$type", "app.bsky.embed.images")
                    put("images", buildJsonArray {
                        add(buildJsonObject { put("image", server.addBlob("image/png", byteArrayOf(0))); put("alt", "") })
                    })
                })
            })
        }
        val answer = bobsPost("yes", replyTo(server.post(carol, "a question")))
        val more = bobsPost("and more", replyTo(second))
        val bobsPosts = listOf(more, answer, quote, clip, second, first).map { it.uri }
        storeABlueskyAccount(server, "alice.bsky.social")
        val main = startTheProgram()
        val home = main.bsTimelinePane(PaneType.BS_HOME_TIMELINE)
        idleUntil { home.shownPosts().isNotEmpty() }

        home.viewModel.listener.onClickUserIcon(home.shownPosts().first().post.author!!)
        val user = startTheNextScreen(main)
        val profile = user.openPane<BsProfileFragment>(PaneType.BS_PROFILE) { true }
        idleUntil { profile.viewModel.profile.value != null }
        assertEquals("hi, I am Bob", profile.viewModel.profile.value!!.description)
        assertEquals(6, profile.viewModel.profile.value!!.postsCount)

        // Bob's followers whom alice follows: the profile's "Followed by" row, which opens the follower deck's Known followers tab.
        assertEquals(listOf("carol.bsky.social"), profile.viewModel.profile.value!!.viewer?.knownFollowers?.followers?.map { it.handle })
        val followedBy = user.getString(R.string.followed_by, "carol")
        waitOnMainFor(followedBy) { laidOutComposeNodes(profile.requireView()).firstOrNull { followedBy in it.labels() } }
        click(profile.requireView(), followedBy)
        val known = startTheNextScreen(user).openPane<BsTimelineFragment>(PaneType.BS_KNOWN_FOLLOWER) { it.paneType == PaneType.BS_KNOWN_FOLLOWER }
        idleUntil { known.viewModel.listItems.isNotEmpty() }
        assertEquals(listOf(carol), known.viewModel.listItems.filterIsInstance<BsUserListData>().map { it.id })

        // Chooses the deck's posts tab of [mode], as the tab bar does.
        fun postsPane(mode: UserTweetMode): BsTimelineFragment {
            user.viewModel.setCurrentTab(user.viewModel.deck.value.indexOfFirst { it.type == PaneType.BS_USER_POSTS && it.param.userTweetMode == mode })
            fun pane() = user.allFragments().filterIsInstance<BsTimelineFragment>()
                .firstOrNull { it.paneType == PaneType.BS_USER_POSTS && it.pagerFragmentViewModel.paneInfo.param.userTweetMode == mode }
            idleUntil { pane() != null }
            return pane()!!
        }
        fun BsTimelineFragment.shownUris(count: Int): List<String?> {
            idleUntil { shownPosts().size >= count }
            return shownPosts().map { it.post.uri }
        }
        // The posts start with the pinned post, under its pinned line.
        val posts = postsPane(UserTweetMode.TweetsWithReplies)
        assertEquals(listOf(first.uri) + bobsPosts, posts.shownUris(7))
        fun bounds(pane: BsTimelineFragment, label: String) =
            waitOnMainFor(label) { laidOutComposeNodes(pane.requireView()).firstOrNull { label in it.labels() } }.boundsInRoot
        assertTrue(bounds(posts, runBlocking { getString(Res.string.pinned_post) }).bottom <= bounds(posts, "first").top)
        assertEquals(listOf(clip.uri), postsPane(UserTweetMode.Video).shownUris(1))
        // The post with a picture quotes the first post, whose tap opens its conversation.
        val media = postsPane(UserTweetMode.Media)
        assertEquals(listOf(quote.uri), media.shownUris(1))
        touch(media.requireView(), "first")
        assertTrue(first.uri in user.nextStartedIntent().getStringExtra("SERIALIZED_PANE_INFO_JSON_1")!!)
        // The posts tab's menu opens the posts without the answers to others.
        postsPane(UserTweetMode.TweetsWithReplies)
        ShowTabConfigMenuPresenter(user, user.viewModel.currentTabIndex).show()
        clickInTheDialog(user.getString(R.string.menu_user_posts_only_posts))
        val postsOnly = startTheNextScreen(user).bsTimelinePane(PaneType.BS_USER_POSTS)
        assertEquals(listOf(first, more, quote, clip, second, first).map { it.uri }, postsOnly.shownUris(6))

        // The profile's menu searches Bob's posts; its followers count lists his followers with their descriptions.
        user.openPane<BsProfileFragment>(PaneType.BS_PROFILE) { true }
        profile.viewModel.onClickOtherMenuButton(profile.viewModel.profile.value!!)
        clickInTheDialog(user.getString(R.string.menu_search_from_user_posts))
        assertEquals(bobsPosts, startTheNextScreen(user).bsTimelinePane(PaneType.BS_SEARCH).shownUris(6))
        profile.viewModel.onClickFollowersCount(profile.viewModel.profile.value!!)
        startTheNextScreen(user).openPane<BsTimelineFragment>(PaneType.BS_FOLLOWER) { it.paneType == PaneType.BS_FOLLOWER }
        assertTrue("the follower's description", idleUntil { "hi, I am Alice" in shownTexts() })
    }
}

/** Refreshing a user's followers, whose first page ends with a pager to the next, leaves only the new page's pager, last. */
@RunWith(RobolectricTestRunner::class)
class BsFollowersRefreshTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aRefreshedFollowersListEndsWithItsOnlyPager() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret")
        server.follow(alice, bob)
        server.post(bob, "hi")
        // More followers than a page holds, so the list ends with a pager to the next page.
        (1..50).forEach { server.follow(server.createAccount("fan$it.bsky.social", "secret"), bob) }
        storeABlueskyAccount(server, "alice.bsky.social")
        val main = startTheProgram()
        val home = main.bsTimelinePane(PaneType.BS_HOME_TIMELINE)
        idleUntil { home.shownPosts().isNotEmpty() }
        home.viewModel.listener.onClickUserIcon(home.shownPosts().first().post.author!!)
        val user = startTheNextScreen(main)
        val profile = user.openPane<BsProfileFragment>(PaneType.BS_PROFILE) { true }
        idleUntil { profile.viewModel.profile.value != null }
        profile.viewModel.onClickFollowersCount(profile.viewModel.profile.value!!)
        val followers = startTheNextScreen(user).openPane<BsTimelineFragment>(PaneType.BS_FOLLOWER) { it.paneType == PaneType.BS_FOLLOWER }
        idleUntil { followers.viewModel.listItems.any { it is BsPagerListData } }

        // A refresh (as pulling the list down asks) lists the newest follower first and keeps only the new pager, last.
        val newcomer = server.createAccount("newcomer.bsky.social", "secret")
        server.follow(newcomer, bob)
        followers.viewModel.refresh()
        assertTrue(idleUntil { followers.viewModel.listItems.filterIsInstance<BsUserListData>().firstOrNull()?.id == newcomer })
        val items = followers.viewModel.listItems
        assertEquals(listOf(items.size - 1), items.indices.filter { items[it] is BsPagerListData })
    }
}

/**
 * Pin in the menu of an own post in the user's posts pins it: the server keeps it in the profile, and the pane shows it
 * first, as pinned; the post's own row then offers Unpin.
 */
@RunWith(RobolectricTestRunner::class)
class BsPinFromUserPostsTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun anOwnPostPinnedFromItsMenuComesFirstInTheUsersPosts() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        val pinned = server.post(alice, "pin me")
        val later = server.post(alice, "later")
        storeABlueskyAccount(server, "alice.bsky.social")
        val main = startTheProgram()
        val home = main.bsTimelinePane(PaneType.BS_HOME_TIMELINE)
        idleUntil { home.shownPosts().size == 2 }
        home.viewModel.listener.onClickUserIcon(home.shownPosts().first().post.author!!)
        val posts = startTheNextScreen(main).openPane<BsTimelineFragment>(PaneType.BS_USER_POSTS) {
            it.paneType == PaneType.BS_USER_POSTS && it.pagerFragmentViewModel.paneInfo.param.userTweetMode == UserTweetMode.TweetsWithReplies
        }
        idleUntil { posts.shownPosts().size == 2 }

        posts.viewModel.showStatusTapMenu(posts.shownPosts().last())
        tapOnScreen(runBlocking { getString(Res.string.pinPostText) })
        assertTrue("the pinned post first", idleUntil { posts.shownPosts().firstOrNull()?.isPinned == true })

        val profileRecord = server.records["at://$alice/app.bsky.actor.profile/self"]!!.value
        assertEquals(pinned.uri, profileRecord["pinnedPost"]!!.jsonObject["uri"]!!.jsonPrimitive.content)
        assertEquals(listOf(pinned.uri, later.uri, pinned.uri), posts.shownPosts().map { it.post.uri })
        // The post's own row, below, is pinned too: its menu offers Unpin.
        posts.viewModel.showStatusTapMenu(posts.shownPosts().last())
        val unpin = runBlocking { getString(Res.string.unpinPostText) }
        waitOnMainFor(unpin) { composeNodesOnScreen().firstOrNull { unpin in it.labels() } }
    }
}
