package com.fennoria.pf_fediverse

import com.tortafen.idleUntil
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapTheAnnouncementsIcon
import com.tortafen.tapOnScreen
import com.tortafen.waitOnMainFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import resources.Res
import resources.announcements_dismiss_all
import stubserver.FediverseServer

/**
 * The Mastodon server's announcement, loaded by the main screen at the start, shows its icon in the title bar; the icon
 * opens the announcements dialog, where the announcement is reacted to and marked read.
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

        tapTheAnnouncementsIcon(activity)

        // The user's reaction joins the other one; the server counts it.
        tapOnScreen("👍 1")
        waitOnMainFor("the user's reaction") { announcement.reactions.takeIf { it == mapOf("👍" to 2) } }
        tapOnScreen("👍 2")
        waitOnMainFor("the reaction taken back") { announcement.reactions.takeIf { it == mapOf("👍" to 1) } }

        // Marked read: the server keeps it read, and the reloaded announcement is no longer unread.
        tapOnScreen(runBlocking { getString(Res.string.announcements_dismiss_all) })
        idleUntil("read on the server") { announcement.read.takeIf { it } }
        assertTrue(idleUntil { !activity.viewModel.serverAnnouncementPresenter!!.hasUnreadAnnouncements.value })
    }
}
