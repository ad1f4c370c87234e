package com.fennoria.pf_fediverse

import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import com.tortafen.composeNodesOnScreen
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.windowRoots
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapTheAnnouncementsIcon
import com.tortafen.tapOnScreen
import com.tortafen.waitOnMainFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import resources.Res
import resources.announcements_dismiss_all
import resources.arg_time_hours_ago
import stubserver.FediverseServer
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The Mastodon server's announcement, loaded by the main screen at the start, shows its icon in the title bar; the icon
 * opens the announcements dialog, where the announcement's date reads as a row's and its body reads as text with its link
 * opening on a tap, and the announcement is reacted to and marked read.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the text laid out with real fonts, for the tap on its link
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
        val link = "https://example.com/status"
        val published = Instant.now().minus(Duration.ofMinutes(190))
        val announcement = FediverseServer.Announcement(server.newId(), "<p>Maintenance tonight, see <a href=\"$link\">example.com/status</a></p>",
            publishedAt = published.toString(), reactions = mutableMapOf("👍" to 1))
        server.announcements.add(announcement)
        val activity = startWithAStoredMastodonAccount(server)

        tapTheAnnouncementsIcon(activity)

        // Its date reads as the rows read dates: the time, and the hours since.
        val date = published.atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH:mm")) + " " + runBlocking { getString(Res.string.arg_time_hours_ago, 3) }
        waitOnMainFor(date) { composeNodesOnScreen().firstOrNull { date in it.labels() } }

        // The body reads as text, and a tap on its link opens it.
        val text = "Maintenance tonight, see example.com/status"
        val body = waitOnMainFor("the body") { composeNodesOnScreen().firstOrNull { text in it.labels() } }
        val layout = ArrayList<TextLayoutResult>().also { body.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.first()
        val at = body.positionInWindow + layout.getBoundingBox(text.indexOf("example")).center
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) windowRoots().first().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
        assertEquals(link, idleUntil("the link opened") { shadowOf(activity).nextStartedActivity }.dataString)

        // The reaction shows with its count; the user's reaction joins the other one, and the server counts it.
        fun reaction(count: Int) = waitOnMainFor("👍 $count") { composeNodesOnScreen().firstOrNull { n -> n.children.flatMap { it.labels() } == listOf("👍", "$count") } }
        reaction(1).config[SemanticsActions.OnClick].action!!()
        waitOnMainFor("the user's reaction") { announcement.reactions.takeIf { it == mapOf("👍" to 2) } }
        reaction(2).config[SemanticsActions.OnClick].action!!()
        waitOnMainFor("the reaction taken back") { announcement.reactions.takeIf { it == mapOf("👍" to 1) } }

        // Marked read: the server keeps it read, and the reloaded announcement is no longer unread.
        tapOnScreen(runBlocking { getString(Res.string.announcements_dismiss_all) })
        idleUntil("read on the server") { announcement.read.takeIf { it } }
        assertTrue(idleUntil { !activity.viewModel.serverAnnouncementPresenter!!.hasUnreadAnnouncements.value })
    }
}
