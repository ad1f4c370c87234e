/*
 * Runs the tab editor round trip against the stub Misskey server, from seeded channels to a loaded
 * channel tab. The main screen starts the editor for a result, and the test builds the editor from
 * that captured request intent. Once the picks are tapped, the editor's result code and intent go
 * back to the main screen through the same request. The screen that the main screen starts next is
 * then built and searched for the channel pane. The order matters: the next started activity is
 * read only after the result has been received.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.FennoRia
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.domain.PaneType
import com.fennoria.tab_edit.TabEditActivity
import com.tortafen.click
import com.tortafen.waitOnMainFor
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import misskey4j.Misskey
import misskey4j.api.request.notes.NotesCreateRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.FediverseServer

/** The tab editor's Channels choice offers the channels the user owns and has favourited; the one chosen becomes a tab with its notes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class MkyChannelTabTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        // Cleared so that the next test starts without this property.
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theTabEditorAddsAnOwnedOrFavouriteChannelAsATab() {
        val created = "2024-01-01T00:00:00.000Z"
        // Owned: its userId is the stub server's own user.
        server.misskeyChannels.add(buildJsonObject { put("id", "ch1"); put("createdAt", created); put("name", "Tea room"); put("userId", server.me.id) })
        // Not owned, only marked favourited, so the list must offer both kinds.
        server.misskeyChannels.add(buildJsonObject { put("id", "ch2"); put("createdAt", created); put("name", "Coffee corner"); put("isFavorited", true) })
        val main = startWithAStoredMisskeyAccount(server)
        // Posted through the API with the account's token, so the channel holds a note when its
        // tab loads.
        Misskey(server.instanceName, "misskey-token").notes().create(NotesCreateRequest.builder().text("Green tea for all").channelId("ch1").build())

        // The side menu's page settings open the tab editor; its menu's Add tab, then Channels..., lists both channels.
        click(main.window.decorView, "ページ設定")
        // Kept because receiveResult below needs the same request to pair the editor's result with
        // it.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val editor = Robolectric.buildActivity(TabEditActivity::class.java, request).setup().get()
        // The deck must be loaded before its menu is tapped.
        waitOnMainFor("the deck") { editor.viewModel.deck.value }
        tap("メニュー")
        tap("Add tab")
        tap("Channels...")
        assertTrue(idleUntil { shownTexts().containsAll(listOf("Tea room", "Coffee corner")) })
        tap("Tea room")
        tap("Toolbar start button")

        // The restarted main screen has the channel's tab, which shows the note posted to it.
        shadowOf(main).receiveResult(request, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        val restarted = Robolectric.buildActivity(FennoRia::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitOnMainFor("the restarted tabs") { restarted.binding.drawerLayoutArea.pager.adapter }
        val channel = restarted.openPane<MkyTimelineFragment2>(PaneType.MKY_CHANNEL)
        // The whole list is compared, so the tab must show exactly the channel's one note.
        assertTrue(idleUntil {
            channel.viewModel.uiState.value.items.filterIsInstance<MkyNoteListData>().map { it.note?.text } == listOf("Green tea for all")
        })
    }
}
