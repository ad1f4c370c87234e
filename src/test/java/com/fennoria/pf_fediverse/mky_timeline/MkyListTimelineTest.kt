package com.fennoria.pf_fediverse.mky_timeline

import android.content.Intent
import com.fennoria.FennoRia
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment
import com.tortafen.allFragments
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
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
}
