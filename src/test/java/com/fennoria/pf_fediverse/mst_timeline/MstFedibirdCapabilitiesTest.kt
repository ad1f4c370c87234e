/*
 * Seeds the stub server with another user's post that carries one reaction and with a
 * personal-visibility post by the signed-in account, then starts the program on a stored Mastodon
 * account. The home pane's view model is awaited until it holds the reacted post; its reaction
 * presenter then opens and closes the users dialog. After the profile tab is shown, one local
 * helper drives the main menu twice. Each pane it reaches opens as a new FennoRia activity built
 * from the started intent, and the test reads the post ids that pane's timeline fragment holds.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.FennoRia
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2
import com.fennoria.public_resource.R
import com.tortafen.allFragments
import com.tortafen.clickInTheDialog
import com.tortafen.idleUntil
import com.tortafen.itemsOfTheDialog
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.showTab
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.waitOnMainFor
import com.tortafen.windowRoots
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/**
 * The server states Fedibird's emoji reactions and personal posts, so the program offers their panes: a reaction's
 * users, and in the main menu's Other the posts that the user reacted to and the user's personal timeline.
 */
@RunWith(RobolectricTestRunner::class)
class MstFedibirdCapabilitiesTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a freshly started server,
     * which tearDown shuts down.
     */
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        // Ends the Koin context that the program's start set up, so the next test can start its
        // own.
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theReactionsAndPersonalPostsHaveTheirPanes() {
        val post = FediverseServer.Status(server.newId(), server.alice, "<p>react to me</p>").also { server.statuses[it.id] = it }
        // A single reaction on the post; the later status.emojiReactions.single() throws if there
        // are none or more than one.
        server.emojiReactions[post.id] = mutableSetOf("👍")
        // Visible only through the personal timeline, which is expected to hold exactly this post.
        val personal = FediverseServer.Status(server.newId(), server.me, "<p>a note to myself</p>", visibility = "personal").also { server.statuses[it.id] = it }
        val activity = startWithAStoredMastodonAccount(server)

        // A long press on the post's reaction lists the users who reacted with it.
        val home = activity.showTab(PaneType.MST_HOME_TIMELINE) { fragments ->
            fragments.filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_HOME_TIMELINE }
                ?.viewModel?.takeIf { it.lookupStatusInCurrentItems(post.id) != null }
        }
        // Cannot be null: showTab only returned the model once it held this post.
        val status = home.lookupStatusInCurrentItems(post.id)!!
        home.emojiReactionMenuPresenter.showReactionUsersDialog(status, status.emojiReactions.single(), home)
        // Waits until "@tester" is among the labels laid out in the first window root.
        waitOnMainFor("the reaction's users") { laidOutComposeNodes(windowRoots().first()).flatMap { it.labels() }.takeIf { "@tester" in it } }
        home.emojiReactionMenuPresenter.dismissReactionUsersDialog()

        // The profile tab's Other menu opens the reacted posts and the personal timeline.
        activity.showTab(PaneType.MST_PROFILE) { fragments -> fragments.filterIsInstance<MstProfileFragment2>().firstOrNull() }
        // Opens the main menu, its Other entry, then the entry whose label ends with the given
        // string. It returns the ids of the post rows in the opened pane of the given type;
        // ifEmpty turns an empty list into null so idleUntil keeps waiting while the pane loads.
        fun openFromTheOtherMenu(item: Int, type: PaneType): List<String> {
            activity.binding.drawerLayoutArea.bottomToolbarLayout.menuButton.performClick()
            clickInTheDialog(activity.getString(R.string.another_menu))
            clickInTheDialog(itemsOfTheDialog().first { it.endsWith(activity.getString(item)) })
            // Robolectric only records a started activity, so the screen is built and set up from
            // that intent.
            val screen = Robolectric.buildActivity(FennoRia::class.java, idleUntil("$type screen") { shadowOf(activity).nextStartedActivity }).setup().get()
            return idleUntil("$type posts") {
                screen.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == type }
                    ?.viewModel?.uiState?.value?.items?.filterIsInstance<MstStatusListData>()?.map { it.id }?.ifEmpty { null }
            }
        }
        // Exactly one id each: the reacted post here, the personal post below.
        assertEquals(listOf(post.id), openFromTheOtherMenu(R.string.menu_show_emoji_reactions, PaneType.MST_EMOJI_REACTIONS))
        assertEquals(listOf(personal.id), openFromTheOtherMenu(R.string.menu_show_personal_timeline, PaneType.MST_PERSONAL_TIMELINE))
    }
}
