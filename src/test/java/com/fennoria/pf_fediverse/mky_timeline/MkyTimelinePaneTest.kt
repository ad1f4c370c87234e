package com.fennoria.pf_fediverse.mky_timeline

import android.os.Looper
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MisskeyAccount
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import misskey4j.Misskey
import misskey4j.api.request.files.FilesCreateRequest
import misskey4j.api.request.notes.NotesCreateRequest
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.tortafen.allFragments
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.startTheProgram
import com.tortafen.tapOnScreen
import com.tortafen.tapTheAnnouncementsIcon
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.announcements_dismiss_all
import stubserver.FediverseServer

/**
 * The Misskey home timeline: with a Misskey account stored through the program's account repository, FennoRia
 * opens the account's default tabs, and the home pane (MkyTimelineFragment2, which FragmentProvider creates for
 * MKY_HOME_TIMELINE) loads the notes that the server's home timeline gives into the rows that its screen draws.
 * The screen loads the server's announcements by itself, and marking them all read reads them on the server.
 */
@RunWith(RobolectricTestRunner::class)
class MkyTimelinePaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun homePaneShowsTheNotesOfTheServer() {
        val token = "misskey-token"
        server.tokens.add(token)
        Misskey(server.instanceName, token).notes().create(NotesCreateRequest.builder().text("Hello from the stand-in Misskey").build())
        server.misskeyAnnouncements.add(buildJsonObject {
            put("id", "an1"); put("createdAt", "2024-01-01T00:00:00.000Z"); put("title", "Maintenance"); put("text", "The server rests tonight")
        })
        val account = MisskeyAccount(
            accountId = AccountId(server.me.id),
            screenNameWIN = ScreenNameWIN(ScreenName(server.me.username), InstanceName(server.instanceName)),
            accountColor = null, accountAlias = null, accessToken = token, clientSecret = "",
        )
        runBlocking { GlobalContext.get().get<AccountRepository>().addNewAccount(account) }

        val activity = startTheProgram()

        var pane: MkyTimelineFragment2? = null
        val deadline = System.currentTimeMillis() + 90_000
        while (System.currentTimeMillis() < deadline && notes(pane).isEmpty()) {
            // The start's second phase, the pager's layout and the pane's load run as the main looper's time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            pane = activity.allFragments().filterIsInstance<MkyTimelineFragment2>().firstOrNull { it.paneType == PaneType.MKY_HOME_TIMELINE }
        }
        assertTrue("no Misskey home pane: ${activity.allFragments().map { it.javaClass.simpleName }}", pane != null)
        // The rows that the pane's screen draws, once its next frame has drawn the notes that the pane now holds.
        assertEquals(listOf("Hello from the stand-in Misskey"), notes(pane))
        assertTrue(idleUntil { "Hello from the stand-in Misskey" in shownTexts() })

        // The announcement, unread, shows the title bar's icon; its dialog's "Mark all as read" reads it on the server.
        tapTheAnnouncementsIcon(activity)
        assertTrue(idleUntil { "Maintenance" in shownTexts() })
        tapOnScreen(runBlocking { getString(Res.string.announcements_dismiss_all) })
        assertTrue(idleUntil { server.requests.any { it.path == "/api/i/read-announcement" } })
        assertTrue(idleUntil { !activity.viewModel.serverAnnouncementPresenter!!.hasUnreadAnnouncements.value })
    }

    private fun notes(pane: MkyTimelineFragment2?): List<String?> =
        pane?.viewModel?.uiState?.value?.items.orEmpty().filterIsInstance<MkyNoteListData>().map { it.note?.text }
}

/** A quoted note's picture in the home pane takes the photo size of the settings. */
@RunWith(RobolectricTestRunner::class)
class MkyQuotedPictureSizeTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        TPConfig2.multiPhotoSizePercent.value = TPConfig2.multiPhotoSizePercent.defaultValue
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aQuotedPictureTakesThePhotoSizeOfTheSettings() {
        // The photo size setting at 100 (its default is 50) gives a quote's picture 160 dp, not 80.
        PrefUtil2.current.edit().putString("PhotoSize", "100").commit()
        server.tokens.add("misskey-token")
        val misskey = Misskey(server.instanceName, "misskey-token")
        val file = misskey.files().create(FilesCreateRequest().apply { bytes = byteArrayOf(1); name = "cat.png"; comment = "A cat" }).get().id
        val photo = misskey.notes().create(NotesCreateRequest.builder().text("My cat").fileIds(listOf(file)).build()).get().createdNote.id
        misskey.notes().create(NotesCreateRequest.builder().text("Look at this").renoteId(photo).build())
        val activity = startWithAStoredMisskeyAccount(server)
        val pane = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE)

        // The quoting note is the newest row, so its quote's picture is the topmost one.
        fun quotedPicture() = laidOutComposeNodes(pane.requireView()).filter { "A cat" in it.labels() }.minByOrNull { it.boundsInRoot.top }
        assertTrue(idleUntil { "Look at this" in shownTexts() && quotedPicture() != null })
        assertEquals(160 * activity.resources.displayMetrics.density, quotedPicture()!!.size.width.toFloat(), 1f)
    }
}
