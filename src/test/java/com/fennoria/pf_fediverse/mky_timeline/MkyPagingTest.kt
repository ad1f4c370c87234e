package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core_fediverse.listdata.MkyFavoriteListData
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyNotificationListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.domain.PaneType
import com.tortafen.allFragments
import com.tortafen.idleUntil
import misskey4j.Misskey
import misskey4j.api.request.notes.NotesFavoritesCreateRequest
import misskey4j.api.request.notes.NotificationsRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/**
 * The Misskey home, local, favourites and notifications panes load the server's notes (favourites, notifications) a
 * page at a time: the pager row at the end loads older ones. A notification keeps its id from one call to the next.
 */
@RunWith(RobolectricTestRunner::class)
class MkyPagingTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun homeAndLocalPanesLoadAndPage() {
        val notes = List(40) { server.postMisskeyNote(server.alice, "note $it for @tester") }.reversed()
        // The user's favourites, each note in turn (the newest favourite is the newest note).
        val misskey = Misskey(server.instanceName, "misskey-token").also { server.tokens.add("misskey-token") }
        notes.reversed().forEach { id -> misskey.notes().favoritesCreate(NotesFavoritesCreateRequest().apply { noteId = id }) }
        val activity = startWithAStoredMisskeyAccount(server)
        for (type in listOf(PaneType.MKY_HOME_TIMELINE, PaneType.MKY_LOCAL_TIMELINE, PaneType.MKY_FAVORITE, PaneType.MKY_NOTIFICATIONS)) {
            activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == type })
            // The first page (the default count, 30 notes), newest first, with a pager row after it.
            val model = idleUntil("$type first page") {
                activity.allFragments().filterIsInstance<MkyTimelineFragment2>().firstOrNull { it.paneType == type }
                    ?.viewModel?.takeIf { it.uiState.value.items.lastOrNull() is MkyPagerListData }
            }
            assertEquals("$type", notes.take(30), noteIds(model))
            // A tap on the pager row (as "load more" or the auto pager does) loads the older notes after them.
            model.listener.onClickPager(model.uiState.value.items.last() as MkyPagerListData)
            assertEquals(notes, idleUntil("$type second page") { noteIds(model).takeIf { it.size == notes.size } })
            // Each note's notification under the id that the server gives it now too.
            if (type == PaneType.MKY_NOTIFICATIONS) assertEquals(
                misskey.notifications().fetchNotifications(NotificationsRequest().apply { limit = 100 }).get().map { it.id },
                model.uiState.value.items.filterIsInstance<MkyNotificationListData>().map { it.notification?.id },
            )
        }
    }

    /** The notes that the pane lists, or that its favourites or notifications are of. */
    private fun noteIds(model: MkyTimelineViewModel) = model.uiState.value.items.mapNotNull {
        (it as? MkyNoteListData)?.note?.id ?: (it as? MkyFavoriteListData)?.getFavorite()?.noteId ?: (it as? MkyNotificationListData)?.notification?.note?.id
    }
}
