package com.fennoria.pf_fediverse.mky_timeline

import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.FennoRia
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasFragment
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsFragment
import com.fennoria.pf_fediverse.mky_clips.MkyClipsFragment
import com.tortafen.allFragments
import com.tortafen.startTheNextScreen
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import misskey4j.Misskey
import misskey4j.api.request.clips.ClipsAddNoteRequest
import misskey4j.api.request.clips.ClipsRemoveNoteRequest
import misskey4j.api.request.notes.ClipNotesRequest
import misskey4j.api.request.notes.NotesCreateRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.FediverseServer

/**
 * The Misskey account's antennas, clips and channels panes (tabs of its default deck) show what the server holds; an
 * antenna, a clip or a channel, tapped, opens its pane with its notes. The clips pane makes, renames and deletes clips.
 */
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

    /** The pane of [type] on the screen that [from] starts next (a tapped antenna, clip or channel opens its own). */
    private fun paneOfTheNextScreen(from: FennoRia, type: PaneType): () -> MkyTimelineFragment2? {
        val screen = startTheNextScreen(from)
        return { screen.allFragments().filterIsInstance<MkyTimelineFragment2>().firstOrNull { it.paneType == type } }
    }

    private fun texts(pane: MkyTimelineFragment2?) = pane?.viewModel?.uiState?.value?.items.orEmpty().filterIsInstance<MkyNoteListData>().map { it.note?.text }

    @Test
    fun thePanesShowTheAntennasClipsAndChannelsWithTheirNotes() {
        val created = "2024-01-01T00:00:00.000Z"
        fun words(vararg groups: String) = JsonArray(groups.map { JsonArray(listOf(JsonPrimitive(it))) })
        server.misskeyAntennas.add(buildJsonObject {
            put("id", "a1"); put("createdAt", created); put("name", "Android antenna"); put("keywords", words("android")); put("excludeKeywords", words("ios"))
        })
        server.misskeyChannels.add(buildJsonObject { put("id", "ch1"); put("createdAt", created); put("name", "Tea room"); put("isFollowing", true) })
        val note = server.postMisskeyNote(server.alice, "A new Android phone")
        server.postMisskeyNote(server.alice, "Android or iOS?")
        server.postMisskeyNote(server.alice, "Tea time")
        val activity = startWithAStoredMisskeyAccount(server)
        Misskey(server.instanceName, "misskey-token").notes().create(NotesCreateRequest.builder().text("Green tea for all").channelId("ch1").build())

        // The antenna finds the notes that hold its keyword but not its excluded one.
        activity.openPane<MkyAntennasFragment>(PaneType.MKY_ANTENNAS)
        assertShown("Android antenna")
        tap("Android antenna")
        val antenna = paneOfTheNextScreen(activity, PaneType.MKY_ANTENNA)
        assertTrue(idleUntil { texts(antenna()) == listOf("A new Android phone") })

        // The channel holds the note posted to it.
        val channels = activity.openPane<MkyChannelsFragment>(PaneType.MKY_CHANNELS)
        assertShown("Tea room")
        channels.viewModel.listener.onClick(channels.viewModel.uiState.value.items.single())
        val channel = paneOfTheNextScreen(activity, PaneType.MKY_CHANNEL)
        assertTrue(idleUntil { texts(channel()) == listOf("Green tea for all") })

        // The clips pane's add button makes a clip.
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

        // A note's Clip button (what a tap on it does) adds the note to the clip.
        val home = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE)
        assertTrue(idleUntil { home.viewModel.lookupNoteInCurrentItems(note) != null })
        home.viewModel.listener.onClickClipButton(home.viewModel.lookupNoteInCurrentItems(note)!!)
        tap("Saved notes")
        assertTrue(idleUntil { server.requests.any { it.path == "/api/clips/add-note" } })

        // The clip, tapped, opens its pane, which shows the note until the clip button of the note's tap menu (put last
        // in the menu's shortcut row, as the row's edit dialog does) takes it out of the clip. A removal that the server
        // refuses (the note taken out of the clip elsewhere first) shows the error and leaves the row.
        TPConfig2.tapMenuButtonConfigForMisskey.run { removeFunction(6); addFunction(TapMenuShortcutButtonAction.BOOKMARK) }
        activity.openPane<MkyClipsFragment>(PaneType.MKY_CLIPS)
        pane.viewModel.listener.onClick(clips().single())
        val clipPane = paneOfTheNextScreen(activity, PaneType.MKY_CLIP)
        assertTrue(idleUntil { texts(clipPane()) == listOf("A new Android phone") })
        val model = clipPane()!!.viewModel
        val screen = clipPane()!!.requireActivity()
        fun removeFromClip() {
            model.listener.onClickStatus(model.uiState.value.items.filterIsInstance<MkyNoteListData>().single().note!!, 0f, screen, AndroidUriHandler(screen))
            tap("Remove from clip")
        }
        val misskey = Misskey(server.instanceName, "misskey-token")
        val clipId = clips().single().id
        misskey.clips().removeNote(ClipsRemoveNoteRequest(note, clipId))
        removeFromClip()
        assertTrue(idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { "NO_SUCH_NOTE" in shadowOf(it).message } == true })
        assertEquals(listOf("A new Android phone"), texts(clipPane()))
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        misskey.clips().addNote(ClipsAddNoteRequest(note, clipId))
        removeFromClip()
        assertTrue(idleUntil { texts(clipPane()).isEmpty() })
        assertTrue(misskey.clips().getClipNotes(ClipNotesRequest().apply { this.clipId = clipId }).get().isEmpty())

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

/** A clip that the user's other account pinned to the home tabs shows unpinned in this account's clips pane. */
@RunWith(RobolectricTestRunner::class)
class MkyClipPinnedByAnotherAccountTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aClipPinnedByAnotherAccountIsPinnedHereByItsPinButton() {
        val activity = startWithAStoredMisskeyAccount(server)
        val clip = Misskey(server.instanceName, "misskey-token").clips().create("Saved notes", null, true).get()
        // The user's other account has pinned the same clip to the home tabs.
        val otherAccount = AccountIdWIN(AccountId("other"), InstanceName(server.instanceName))
        GlobalContext.get().get<MainUseCaseProvider2>().getAddHomeTabUseCase(activity.viewModel)
            .addMkyClipToHome(clip.id, clip.name, AccountIdWIN.DEFAULT, otherAccount)
        fun clipTabs() = activity.viewModel.deckValue.count { it.type == PaneType.MKY_CLIP }
        assertTrue(idleUntil { clipTabs() == 1 })

        // This account's clips pane shows the clip unpinned, and its pin button adds this account's tab for it.
        val pane = activity.openPane<MkyClipsFragment>(PaneType.MKY_CLIPS)
        assertTrue(idleUntil { pane.viewModel.uiState.value.items.isNotEmpty() && !pane.viewModel.isRefreshing.value })
        pane.viewModel.updatePinnedClips()
        pane.viewModel.listener.onClickPinned(pane.viewModel.uiState.value.items.single())
        assertTrue(idleUntil { clipTabs() == 2 })
        assertEquals(setOf(clip.id), pane.viewModel.uiState.value.pinnedClipIds)
    }
}
