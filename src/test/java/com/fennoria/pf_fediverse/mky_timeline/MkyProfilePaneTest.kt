package com.fennoria.pf_fediverse.mky_timeline

import androidx.compose.ui.platform.AndroidUriHandler
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2
import com.tortafen.startTheNextScreen
import misskey4j.Misskey
import misskey4j.api.request.users.UsersShowSingleRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/**
 * The Misskey profile pane shows the user's profile, whose counts open the user's following and followers, and the
 * user's notes pane beside it the user's notes, one of which is pinned to the profile and unpinned.
 */
@RunWith(RobolectricTestRunner::class)
class MkyProfilePaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theProfilePaneShowsTheUserAndTheNotesPaneTheNotes() {
        server.me.note = "Tests things for a living"
        val mine = server.postMisskeyNote(server.me, "My first Misskey note")
        server.postMisskeyNote(server.alice, "Not a note of mine")
        // The user follows Alice (as the server starts), and Alice follows the user.
        server.me.followers.add(server.alice.id)
        val activity = startWithAStoredMisskeyAccount(server)

        activity.openPane<MkyProfileFragment2>(PaneType.MKY_PROFILE)
        assertTrue(idleUntil { "Tests things for a living" in shownTexts() && "1 Posts" in shownTexts() })
        assertTrue(idleUntil { "1 Following" in shownTexts() && "1 Followers" in shownTexts() })

        // The count opens the following and followers panes, which list Alice.
        tap("1 Following")
        val friends = startTheNextScreen(activity)
        for (type in listOf(PaneType.MKY_FOLLOW, PaneType.MKY_FOLLOWER)) {
            val pane = friends.openPane<MkyTimelineFragment2>(type)
            assertTrue("$type", idleUntil { pane.viewModel.uiState.value.items.filterIsInstance<MkyUserListData>().map { it.user.username } == listOf("alice") })
        }

        val notes = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_USER_NOTES)
        // Only the user's own notes: the pane beside it (home) shows the other user's, and this one too.
        val shown = { notes.viewModel.uiState.value.items.filterIsInstance<MkyNoteListData>().map { it.note?.text } }
        assertTrue(idleUntil { shown().isNotEmpty() })
        assertEquals(listOf("My first Misskey note"), shown())

        // Pin in the note's tap menu puts it on the profile; the user's screen (a tap on the note's user icon) shows it
        // in its pinned notes pane, whose tap menu unpins it.
        val model = notes.viewModel
        model.listener.onClickStatus(model.lookupNoteInCurrentItems(mine)!!, 0f, activity, AndroidUriHandler(activity))
        tap("Pin")
        val pinnedIds = { Misskey(server.instanceName, "misskey-token").users().show(UsersShowSingleRequest.builder().userId(server.me.id).build()).get().pinnedNoteIds }
        assertTrue(idleUntil { pinnedIds() == listOf(mine) })
        model.listener.onClickUserIcon(model.lookupNoteInCurrentItems(mine)!!.user)
        val screen = startTheNextScreen(activity)
        // The screen's profile pane, reloaded (it shows the user that the program keeps first), loads the user, from
        // whom its pinned notes pane takes the pinned notes.
        val profile = screen.openPane<MkyProfileFragment2>(PaneType.MKY_PROFILE)
        idleUntil { profile.viewModel.uiState.value.profile != null }
        profile.viewModel.refresh()
        assertTrue(idleUntil { profile.viewModel.uiState.value.profile?.pinnedNoteIds == listOf(mine) })
        val pinned = screen.openPane<MkyTimelineFragment2>(PaneType.MKY_USER_PINNED_NOTES)
        idleUntil { !pinned.viewModel.isRefreshing.value }
        pinned.onRefresh()
        assertTrue(idleUntil { pinned.viewModel.lookupNoteInCurrentItems(mine) != null })
        pinned.viewModel.listener.onClickStatus(pinned.viewModel.lookupNoteInCurrentItems(mine)!!, 0f, screen, AndroidUriHandler(screen))
        tap("Unpin")
        assertTrue(idleUntil { pinnedIds() == emptyList<String>() })
    }
}
