package com.fennoria.pf_fediverse

import com.tortafen.idleUntil
import com.tortafen.startWithAStoredMastodonAccount
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/**
 * The Mastodon server's announcement, loaded by the main screen at the start, is reacted to and marked read through the
 * main screen's announcement presenter, as the announcements dialog's reaction and "mark all as read" buttons do (the
 * title bar does not show the icon that opens the dialog: its state's instanceAnnounceIcon is never set).
 */
@RunWith(RobolectricTestRunner::class)
class MstAnnouncementsTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun anAnnouncementIsReactedToAndMarkedRead() {
        val announcement = FediverseServer.Announcement(server.newId(), "<p>Maintenance tonight</p>", reactions = mutableMapOf("👍" to 1))
        server.announcements.add(announcement)
        val activity = startWithAStoredMastodonAccount(server)
        val presenter = activity.viewModel.serverAnnouncementPresenter!!
        idleUntil("unread announcement") { presenter.hasUnreadAnnouncements.value.takeIf { it } }

        // The user's reaction joins the other one, and is taken back.
        assertTrue(runBlocking { presenter.toggleReaction(announcement.id, "👍") })
        assertEquals(listOf("👍 2 true"), runBlocking { presenter.announcements.first() }.single().reactions.map { "${it.name} ${it.count} ${it.me}" })
        assertTrue(runBlocking { presenter.toggleReaction(announcement.id, "👍") })
        assertEquals(mapOf("👍" to 1), announcement.reactions)

        // Marked read: the server keeps it read, and the reloaded announcement is no longer unread.
        assertTrue(runBlocking { presenter.dismissAllAnnouncements() })
        assertTrue(announcement.read)
        assertEquals(false, presenter.hasUnreadAnnouncements.value)
    }
}
