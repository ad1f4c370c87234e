package com.fennoria.pf_fediverse.mky_timeline

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.Fragment
import com.fennoria.android_main.presenter.ShowTabConfigMenuPresenter
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.domain.PaneParam.UserTweetMode
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2
import com.fennoria.public_resource.R
import com.tortafen.allFragments
import com.tortafen.clickInTheDialog
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.nextStartedIntent
import com.tortafen.startTheNextScreen
import java.time.Duration
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.FediverseServer

/**
 * The Misskey profile pane shows the user's profile, whose counts open the user's following and followers, and the
 * user's notes pane beside it the user's notes, one of which is pinned to the profile and unpinned. The user's screen
 * shows the notes with replies, the notes with files (Media), and, from the notes tab's menu, the notes without replies.
 * Another user's profile shows her name's custom emoji, her relation marks, role badges, fields, URL and date of joining,
 * and its bio's hashtag, mention and link (tapped, and the link long tapped) open the search, the user and the browser.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured, for the touches on words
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
        // Alice has a custom emoji of the server in her name, a bio with a link, a hashtag and a mention, a field and two roles.
        server.alice.displayName = "Alice :wave:"
        server.misskeyEmojis.add(buildJsonObject { put("name", "wave"); put("url", server.baseUrl + "/emojis/wave.png") })
        server.alice.note = "Blog https://alice.example/blog #knitting @tester"
        server.alice.fields = listOf("Shop" to "https://alice.example/shop")
        server.misskeyBadgeRoles[server.alice.id] = listOf("Early adopter" to 1, "Moderator" to 5).map { (name, order) ->
            buildJsonObject { put("name", name); put("displayOrder", order) }
        }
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
        // The user has no roles and no fields: the profile shows none.
        assertTrue("Moderator" !in shownTexts() && "Shop" !in shownTexts())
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

        // Alice's profile (a tap on her note's user icon) shows her name with its emoji, that she follows the user, her
        // roles (the highest display order first), her bio, her field, her URL and since when she is on the server.
        val home = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE).viewModel
        assertTrue(idleUntil { home.lookupNoteInCurrentItems(alices) != null })
        home.listener.onClickUserIcon(home.lookupNoteInCurrentItems(alices)!!.user)
        val hers = startTheNextScreen(activity)
        val herPane = hers.openPane<MkyProfileFragment2>(PaneType.MKY_PROFILE)
        fun hersShows() = laidOutComposeNodes(herPane.requireView()).flatMap { it.labels() }
        val (bio, blog, shop, url) = listOf(server.alice.note, "https://alice.example/blog", "https://alice.example/shop", "https://${server.instanceName}/@alice")
        val parts = listOf("Alice wave @alice", "wave", "Followed", "Moderator", "Early adopter", bio, "Shop", shop, url)
        assertTrue(idleUntil { hersShows().containsAll(parts) && hersShows().any { it.startsWith("since: ") } })
        assertEquals(listOf("Moderator", "Early adopter"), hersShows().filter { it == "Moderator" || it == "Early adopter" })

        // A tap on the bio's hashtag searches it, on its mention searches the user, on its link (the field's, and on her
        // URL) opens the browser; a long tap on the link opens the link menu, whose "Search url" searches it.
        fun started(key: String? = null) = hers.nextStartedIntent().run { if (key == null) dataString else getStringExtra(key) }
        touch(herPane, bio, "#knitting")
        assertEquals("#knitting", started("TARGET_DATA"))
        touch(herPane, bio, "@tester")
        assertEquals("""{"type":"MKY_SEARCH_USER","param":{"INITIAL_SEARCH_TEXT":"@tester"}}""", started("SERIALIZED_PANE_INFO_JSON_1"))
        touch(herPane, bio, blog)
        assertEquals(blog, started())
        touch(herPane, shop, shop)
        assertEquals(shop, started())
        tap(url)
        assertEquals(url, started())
        touch(herPane, bio, blog, 1000)
        tap("Search url")
        assertEquals(blog, started("TARGET_DATA"))

        // Her menu mutes her (her name shows the mark) and blocks her (which ends her follow).
        tap("…")
        tap("Mute user")
        idleUntil { "Mute user" !in shownTexts() }
        tap("OK")
        assertTrue(idleUntil { "muted" in hersShows() })
        tap("…")
        tap("Block user")
        idleUntil { "Block user" !in shownTexts() }
        tap("OK")
        assertTrue(idleUntil { "Blocking" in hersShows() && "Followed" !in hersShows() })

        // Her profile, opened again, shows her muted from the start.
        home.listener.onClickUserIcon(home.lookupNoteInCurrentItems(alices)!!.user)
        val again = startTheNextScreen(activity).openPane<MkyProfileFragment2>(PaneType.MKY_PROFILE)
        assertTrue(idleUntil { "muted" in laidOutComposeNodes(again.requireView()).flatMap { it.labels() } })
    }

    /** Touches [word] in [text] on [pane] (held [holdMs] long), as a finger does. */
    private fun touch(pane: Fragment, text: String, word: String, holdMs: Long = 0) {
        val screen = pane.requireActivity()
        val node = laidOutComposeNodes(pane.requireView()).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        val layout = ArrayList<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        val at = node.positionInWindow + layout.getBoundingBox(text.indexOf(word) + 1).center
        val down = SystemClock.uptimeMillis()
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        // Compose times a long press by the wall clock, and goes on on the main looper.
        repeat((holdMs / 20).toInt()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
