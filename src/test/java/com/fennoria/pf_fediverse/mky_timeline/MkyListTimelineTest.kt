package com.fennoria.pf_fediverse.mky_timeline

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.FennoRia
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment
import com.tortafen.allFragments
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.FediverseServer

/** A list tapped in the Misskey lists pane opens its timeline, which shows the notes of the list's members. */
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
    fun aListOpensWithItsMembersNotes() {
        server.misskeyLists.add(buildJsonObject {
            put("id", "l1"); put("createdAt", "2024-01-01T00:00:00.000Z"); put("name", "Friends")
            put("userIds", JsonArray(listOf(JsonPrimitive(server.alice.id))))
        })
        server.postMisskeyNote(server.alice, "A member's note")
        server.postMisskeyNote(server.me, "A note of no member")
        val activity = startWithAStoredMisskeyAccount(server)
        activity.openPane<MkyListsFragment>(PaneType.MKY_LISTS)

        tap("Friends")
        var intent: Intent? = null
        assertTrue(idleUntil { intent = intent ?: shadowOf(activity).nextStartedActivity; intent != null })
        val screen = Robolectric.buildActivity(FennoRia::class.java, intent).setup().get()

        // The list's pane holds its members' notes alone.
        var notes: List<String?> = emptyList()
        idleUntil {
            val pane = screen.allFragments().filterIsInstance<MkyTimelineFragment2>().firstOrNull { it.paneType == PaneType.MKY_LIST }
            notes = pane?.viewModel?.uiState?.value?.items.orEmpty().filterIsInstance<MkyNoteListData>().map { it.note?.text }
            notes.isNotEmpty()
        }
        assertEquals(listOf("A member's note"), notes)
    }

    /** The lists pane's add button makes a list (not one with no name), its menu's edit renames it, and its delete removes it. */
    @Test
    fun theListsPaneMakesRenamesAndDeletesAList() {
        val activity = startWithAStoredMisskeyAccount(server)
        val pane = activity.openPane<MkyListsFragment>(PaneType.MKY_LISTS)
        fun names() = pane.viewModel.uiState.value.items.map { it.name }
        fun serverNames() = server.misskeyLists.map { it["name"]!!.jsonPrimitive.content }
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
        typeTheName("Tea friends")
        tap("OK")
        assertTrue(idleUntil { names() == listOf("Tea friends") })
        assertEquals(listOf("Tea friends"), serverNames())

        pane.viewModel.listener.onLongClick(pane.viewModel.uiState.value.items.single())
        tap("List edit menu")
        // The dialog shows the list's name, as the server gives it, before it is changed.
        assertTrue(idleUntil { shownSemanticsNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Tea friends" } })
        typeTheName("Coffee friends")
        tap("OK")
        assertTrue(idleUntil { names() == listOf("Coffee friends") })
        assertEquals(listOf("Coffee friends"), serverNames())

        pane.viewModel.listener.onLongClick(pane.viewModel.uiState.value.items.single())
        tap("Delete list")
        tap("Dialog?")
        assertTrue(idleUntil { server.misskeyLists.isEmpty() })
    }
}
