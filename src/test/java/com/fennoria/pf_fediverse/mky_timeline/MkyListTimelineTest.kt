package com.fennoria.pf_fediverse.mky_timeline

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment
import com.tortafen.allFragments
import com.tortafen.startTheNextScreen
import com.tortafen.tapOnScreen
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.FediverseServer

/**
 * The Misskey lists pane's add button makes a list (refusing one with no name); "Add to list" adds a user to it and
 * takes the user out again; the list, tapped, opens its timeline with its members' notes; its menu renames and deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class MkyListTimelineTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aListMadeInTheListsPaneOpensWithItsMembersNotes() {
        val membersNote = server.postMisskeyNote(server.alice, "A member's note")
        server.postMisskeyNote(server.me, "A note of no member")
        val activity = startWithAStoredMisskeyAccount(server)
        val pane = activity.openPane<MkyListsFragment>(PaneType.MKY_LISTS)
        fun names() = pane.viewModel.uiState.value.items.map { it.name }
        fun serverNames() = server.misskeyLists.map { it["name"]!!.jsonPrimitive.content }
        fun members() = (server.misskeyLists.single()["userIds"] as JsonArray).map { it.jsonPrimitive.content }
        fun typeTheName(name: String) {
            // The dialog's field: the dialog's window is the last one, after the search pane's.
            val field = shownSemanticsNodes().last { SemanticsActions.SetText in it.config }
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(name))
        }

        // The add button's dialog refuses an empty name itself: nothing reaches the server.
        activity.binding.drawerLayoutArea.fab.performClick()
        tap("OK")
        assertTrue(idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.toString() } == "Title is empty." })
        assertTrue(server.requests.none { it.path == "/api/users/lists/create" })
        typeTheName("Friends")
        tap("OK")
        assertTrue(idleUntil { names() == listOf("Friends") })
        assertEquals(listOf("Friends"), serverNames())
        // The new list has no members yet: its row counts them in the plural.
        assertTrue(idleUntil { "0 members" in shownTexts() })

        // "Add to list" of the user of a note in the home pane (what the note's menu item does) shows the lists; the list, tapped, takes the user in.
        val home = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE)
        assertTrue(idleUntil { home.viewModel.lookupNoteInCurrentItems(membersNote) != null })
        val alice = home.viewModel.lookupNoteInCurrentItems(membersNote)!!.user
        fun addToList() = home.viewModel.listMemberPresenter2.showAddToListDialogForTimeline(alice, home.viewModel.pagerFragmentViewModel) {}
        // The dialog closes once the program has read the changed list back; it is given a second to do so before the next one opens.
        fun readBack(times: Int) {
            assertTrue(idleUntil { server.requests.count { it.path == "/api/users/lists/show" } == times })
            val settled = System.currentTimeMillis() + 1000
            idleUntil { System.currentTimeMillis() > settled }
        }
        addToList()
        tapOnScreen("Friends")
        readBack(1)
        assertEquals(listOf(server.alice.id), members())
        // Again, it shows the user in the list: tapped and confirmed, the list lets the user go; then takes the user in again.
        addToList()
        tapOnScreen("Friends")
        tapOnScreen("Remove from list")
        readBack(2)
        assertEquals(emptyList<String>(), members())
        addToList()
        tapOnScreen("Friends")
        readBack(3)
        assertEquals(listOf(server.alice.id), members())

        // The list, tapped (what its row's tap does), opens its pane, which holds its members' notes alone.
        activity.openPane<MkyListsFragment>(PaneType.MKY_LISTS)
        pane.viewModel.listener.onClick(pane.viewModel.uiState.value.items.single())
        val screen = startTheNextScreen(activity)
        var notes: List<String?> = emptyList()
        idleUntil {
            val listPane = screen.allFragments().filterIsInstance<MkyTimelineFragment2>().firstOrNull { it.paneType == PaneType.MKY_LIST }
            notes = listPane?.viewModel?.uiState?.value?.items.orEmpty().filterIsInstance<MkyNoteListData>().map { it.note?.text }
            notes.isNotEmpty()
        }
        assertEquals(listOf("A member's note"), notes)

        // The list's menu: its edit shows the list's name from the server and renames it; its delete removes it.
        pane.viewModel.listener.onLongClick(pane.viewModel.uiState.value.items.single())
        tap("List edit menu")
        assertTrue(idleUntil { shownSemanticsNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Friends" } })
        typeTheName("Old friends")
        tap("OK")
        assertTrue(idleUntil { names() == listOf("Old friends") })
        assertEquals(listOf("Old friends"), serverNames())
        pane.viewModel.listener.onLongClick(pane.viewModel.uiState.value.items.single())
        tap("Delete list")
        tap("Dialog?")
        assertTrue(idleUntil { server.misskeyLists.isEmpty() })
    }
}
