package com.fennoria.pf_bsky.profile

import bsky_server.BlueskyServer
import com.fennoria.core_bsky.BsUserListData
import com.fennoria.domain.PaneParam.UserTweetMode
import com.fennoria.domain.PaneType
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.public_resource.R
import com.tortafen.bsTimelinePane
import com.tortafen.click
import com.tortafen.idleUntil
import com.tortafen.openPane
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

/**
 * Tapping a user's icon in the home pane opens the user's deck: the profile pane with the user's details, and the user's posts;
 * the profile's "Followed by" row opens the user's followers whom the account follows.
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
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret", displayName = "Bob", description = "hi, I am Bob")
        val carol = server.createAccount("carol.bsky.social", "secret")
        server.follow(alice, bob)
        server.follow(alice, carol)
        server.follow(carol, bob)
        val first = server.post(bob, "first")
        val second = server.post(bob, "second")
        storeABlueskyAccount(server, "alice.bsky.social")
        val main = startTheProgram()
        val home = main.bsTimelinePane(PaneType.BS_HOME_TIMELINE)
        idleUntil { home.shownPosts().isNotEmpty() }

        home.viewModel.listener.onClickUserIcon(home.shownPosts().first().post.author!!)
        val user = startTheNextScreen(main)
        val profile = user.openPane<BsProfileFragment>(PaneType.BS_PROFILE) { true }
        idleUntil { profile.viewModel.profile.value != null }
        assertEquals("hi, I am Bob", profile.viewModel.profile.value!!.description)
        assertEquals(2, profile.viewModel.profile.value!!.postsCount)

        // Bob's followers whom alice follows: the profile's "Followed by" row, which opens the follower deck's Known followers tab.
        assertEquals(listOf("carol.bsky.social"), profile.viewModel.profile.value!!.viewer?.knownFollowers?.followers?.map { it.handle })
        click(profile.requireView(), user.getString(R.string.followed_by, "carol"))
        val known = startTheNextScreen(user).openPane<BsTimelineFragment>(PaneType.BS_KNOWN_FOLLOWER) { it.paneType == PaneType.BS_KNOWN_FOLLOWER }
        idleUntil { known.viewModel.listItems.isNotEmpty() }
        assertEquals(listOf(carol), known.viewModel.listItems.filterIsInstance<BsUserListData>().map { it.id })

        val posts = user.openPane<BsTimelineFragment>(PaneType.BS_USER_POSTS) {
            it.paneType == PaneType.BS_USER_POSTS && it.pagerFragmentViewModel.paneInfo.param.userTweetMode == UserTweetMode.TweetsWithReplies
        }
        idleUntil { posts.shownPosts().size == 2 }

        assertEquals(listOf(second.uri, first.uri), posts.shownPosts().map { it.post.uri })
    }
}
