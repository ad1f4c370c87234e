package com.fennoria.pf_fediverse.mky_timeline

import androidx.compose.ui.platform.AndroidUriHandler
import com.fennoria.android_main.presenter.ShowTabConfigMenuPresenter
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.domain.PaneParam.UserTweetMode
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2
import com.fennoria.public_resource.R
import com.tortafen.allFragments
import com.tortafen.clickInTheDialog
import com.tortafen.startTheNextScreen
import misskey4j.Misskey
import misskey4j.api.request.files.FilesCreateRequest
import misskey4j.api.request.notes.NotesCreateRequest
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
 * user's notes pane beside it the user's notes, one of which is pinned to the profile and unpinned. The user's screen
 * shows the notes with replies, the notes with files (Media), and, from the notes tab's menu, the notes without replies.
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
        val alices = server.postMisskeyNote(server.alice, "Not a note of mine")
        server.postMisskeyNote(server.me, "Agreed, Alice", replyId = alices)
        // A note with a picture, posted as the program posts one: the file first, then the note with its id.
        server.tokens.add("misskey-token")
        val misskey = Misskey(server.instanceName, "misskey-token")
        val file = misskey.files().create(FilesCreateRequest().apply { bytes = byteArrayOf(1); name = "photo.png" }).get().id
        misskey.notes().create(NotesCreateRequest.builder().text("A photo of mine").fileIds(listOf(file)).build())
        // The user follows Alice (as the server starts), and Alice follows the user.
        server.me.followers.add(server.alice.id)
        val activity = startWithAStoredMisskeyAccount(server)

        activity.openPane<MkyProfileFragment2>(PaneType.MKY_PROFILE)
        assertTrue(idleUntil { "Tests things for a living" in shownTexts() && "3 Posts" in shownTexts() })
        assertTrue(idleUntil { "1 Following" in shownTexts() && "1 Followers" in shownTexts() })

        // The count opens the following and followers panes, which list Alice.
        tap("1 Following")
        val friends = startTheNextScreen(activity)
        for (type in listOf(PaneType.MKY_FOLLOW, PaneType.MKY_FOLLOWER)) {
            val pane = friends.openPane<MkyTimelineFragment2>(type)
            assertTrue("$type", idleUntil { pane.viewModel.uiState.value.items.filterIsInstance<MkyUserListData>().map { it.user.username } == listOf("alice") })
        }

        val notes = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_USER_NOTES)
        // Only the user's own notes, replies too: the pane beside it (home) shows the other user's, and these too.
        fun MkyTimelineFragment2.shown() = viewModel.uiState.value.items.filterIsInstance<MkyNoteListData>().map { it.note?.text }
        assertTrue(idleUntil { notes.shown().isNotEmpty() })
        assertEquals(listOf("A photo of mine", "Agreed, Alice", "My first Misskey note"), notes.shown())

        // Pin in the note's tap menu puts it on the profile; the user's screen (a tap on the note's user icon) shows it
        // in its pinned notes pane, whose tap menu unpins it.
        val model = notes.viewModel
        model.listener.onClickStatus(model.lookupNoteInCurrentItems(mine)!!, 0f, activity, AndroidUriHandler(activity))
        tap("Pin")
        val pinnedIds = { misskey.users().show(UsersShowSingleRequest.builder().userId(server.me.id).build()).get().pinnedNoteIds }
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

        // The screen's notes tab (Notes+Reply) shows the reply, its Media tab only the note with the picture; the notes
        // tab's menu opens the notes without the reply.
        fun notesTab(mode: UserTweetMode): MkyTimelineFragment2 {
            screen.viewModel.setCurrentTab(screen.viewModel.deckValue.indexOfFirst { it.type == PaneType.MKY_USER_NOTES && it.param.userTweetMode == mode })
            fun pane() = screen.allFragments().filterIsInstance<MkyTimelineFragment2>().firstOrNull { it.pagerFragmentViewModel.paneInfo.param.userTweetMode == mode }
            idleUntil { pane()?.shown()?.isNotEmpty() == true }
            return pane()!!
        }
        assertEquals(listOf("A photo of mine", "Agreed, Alice", "My first Misskey note"), notesTab(UserTweetMode.TweetsWithReplies).shown())
        assertEquals(listOf("A photo of mine"), notesTab(UserTweetMode.Media).shown())
        notesTab(UserTweetMode.TweetsWithReplies)
        ShowTabConfigMenuPresenter(screen, screen.viewModel.currentTabIndex).show()
        clickInTheDialog(screen.getString(R.string.menu_user_posts_only))
        val notesOnly = startTheNextScreen(screen).openPane<MkyTimelineFragment2>(PaneType.MKY_USER_NOTES)
        assertTrue(idleUntil { notesOnly.shown().isNotEmpty() })
        assertEquals(listOf("A photo of mine", "My first Misskey note"), notesOnly.shown())
    }
}
