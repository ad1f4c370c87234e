package com.fennoria.pf_fediverse.mky_timeline

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.FennoRia
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasFragment
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsFragment
import com.fennoria.pf_fediverse.mky_clips.MkyClipsFragment
import com.tortafen.allFragments
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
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

/** The Misskey account's antennas, clips and channels panes (tabs of its default deck) show what the server holds. */
@RunWith(RobolectricTestRunner::class)
class MkyAntennasClipsChannelsTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    /** A row that shows [text] (a clip's row puts its privacy icon before the name). */
    private fun assertShown(text: String) = assertTrue(text, idleUntil { shownTexts().any { text in it } })

    @Test
    fun thePanesShowTheAntennasClipsAndChannels() {
        val created = "2024-01-01T00:00:00.000Z"
        server.misskeyAntennas.add(buildJsonObject { put("id", "a1"); put("createdAt", created); put("name", "Android antenna") })
        server.misskeyClips.add(buildJsonObject { put("id", "c1"); put("createdAt", created); put("userId", server.me.id); put("name", "Saved notes") })
        server.misskeyChannels.add(buildJsonObject { put("id", "ch1"); put("createdAt", created); put("name", "Tea room"); put("isFollowing", true) })
        val activity = startWithAStoredMisskeyAccount(server)

        activity.openPane<MkyAntennasFragment>(PaneType.MKY_ANTENNAS)
        assertShown("Android antenna")
        activity.openPane<MkyClipsFragment>(PaneType.MKY_CLIPS)
        assertShown("Saved notes")
        activity.openPane<MkyChannelsFragment>(PaneType.MKY_CHANNELS)
        assertShown("Tea room")
    }

    /**
     * The clips pane's add button makes a clip; a note's Clip button adds the note to it, and the clip's pane shows
     * the note until it is taken out; the clip's menu renames the clip and deletes it.
     */
    @Test
    fun theClipsPaneMakesAClipThatHoldsANote() {
        val note = server.postMisskeyNote(server.alice, "A note to keep")
        val activity = startWithAStoredMisskeyAccount(server)
        val pane = activity.openPane<MkyClipsFragment>(PaneType.MKY_CLIPS)
        fun clips() = pane.viewModel.uiState.value.items
        fun serverNames() = server.misskeyClips.map { it["name"]!!.jsonPrimitive.content }
        // The dialog's name field: its two fields (name, description) are the last ones, after the search pane's.
        fun typeTheName(name: String) = shownSemanticsNodes().filter { SemanticsActions.SetText in it.config }.let { it[it.size - 2] }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(name))

        activity.binding.drawerLayoutArea.fab.performClick()
        idleUntil { "Clip name" in shownTexts() }
        typeTheName("Saved notes")
        tap("OK")
        assertTrue(idleUntil { clips().map { it.name } == listOf("Saved notes") })
        assertEquals(listOf("Saved notes"), serverNames())

        activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE)
        idleUntil { "A note to keep" in shownTexts() }
        tap("Clip")
        tap("Saved notes")
        assertTrue(idleUntil { server.requests.any { it.path == "/api/clips/add-note" } })

        // The clip, tapped, opens its pane with the note, and takes it out of the clip.
        activity.openPane<MkyClipsFragment>(PaneType.MKY_CLIPS)
        pane.viewModel.listener.onClick(clips().single())
        var intent: Intent? = null
        assertTrue(idleUntil { intent = intent ?: shadowOf(activity).nextStartedActivity; intent != null })
        val screen = Robolectric.buildActivity(FennoRia::class.java, intent).setup().get()
        val clipPane = { screen.allFragments().filterIsInstance<MkyTimelineFragment2>().firstOrNull { it.paneType == PaneType.MKY_CLIP } }
        fun clipNotes() = clipPane()?.viewModel?.uiState?.value?.items.orEmpty().filterIsInstance<MkyNoteListData>().map { it.note?.id }
        assertTrue(idleUntil { clipNotes() == listOf(note) })
        val model = clipPane()!!.viewModel
        // What the note's tap menu's "Remove from clip" does (the menu's list composes no row that far down here).
        model.removeNoteFromClip(model.lookupNoteInCurrentItems(note)!!, clips().single().id)
        assertTrue(idleUntil { clipNotes().isEmpty() })
        assertTrue(server.requests.any { it.path == "/api/clips/remove-note" })

        // The clip's menu: Edit shows the clip's name from the server and renames it; Delete removes it.
        pane.viewModel.listener.onLongClick(clips().single())
        tap("Edit")
        assertTrue(idleUntil { shownSemanticsNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Saved notes" } })
        typeTheName("Kept notes")
        tap("OK")
        assertTrue(idleUntil { serverNames() == listOf("Kept notes") })
        pane.viewModel.listener.onLongClick(clips().single())
        tap("Delete")
        tap("Yes")
        assertTrue(idleUntil { server.misskeyClips.isEmpty() })
    }
}
