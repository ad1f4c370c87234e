package com.fennoria.pf_fediverse.mst_profile

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2
import com.fennoria.public_resource.R
import com.tortafen.composeNodesOnScreen
import com.tortafen.composeRoots
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.nextStartedIntent
import com.tortafen.showTab
import com.tortafen.startTheNextScreen
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapOnScreen
import com.tortafen.waitOnMainFor
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import resources.Res
import resources.searchUrlText
import stubserver.FediverseServer

/**
 * The Mastodon profile pane, as the program opens it from the account's tabs, loads the user's profile from the server.
 * Another user's profile (Alice's, from her post's icon) shows her header, the custom emoji of her name, that she
 * follows the user, her profile fields and since when she is there; her bio's hashtag, mention and link open the
 * hashtag search, the user search (which shows that user's row) and the browser, and a long press on the link offers
 * the link menu, whose search opens the search. The user's own profile, without fields, shows none of these.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MstProfilePaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theProfilePaneShowsTheUsersProfile() {
        server.me.note = "<p>About me</p>"
        val alice = server.alice
        server.mastodonEmojis.add("blobcat")
        alice.displayName = "Alice :blobcat:"
        alice.header = server.baseUrl + "/headers/mountains.png"
        alice.fields = listOf("Site" to """<a href="https://alice.example/">alice.example</a>""")
        val link = "https://news.example/today"
        alice.note = """<p>Reads <a href="$link">news.example/today</a> <a href="${server.baseUrl}/tags/kotlin" class="mention hashtag">#<span>kotlin</span></a>""" +
            """ <span class="h-card"><a href="${server.baseUrl}/@tester" class="u-url mention">@<span>tester</span></a></span></p>"""
        val activity = startWithAStoredMastodonAccount(server)

        val mine = activity.showTab(PaneType.MST_PROFILE) { fragments ->
            fragments.filterIsInstance<MstProfileFragment2>().firstOrNull()?.takeIf { it.viewModel.uiState.value.profile != null }
        }
        val state = mine.viewModel.uiState.value
        assertEquals("Tester", state.profile!!.displayName)
        assertEquals("<p>About me</p>", state.profile!!.note)
        assertEquals(true, state.isMe)
        val followed = activity.getString(R.string.followed)
        val since = "since " + TPFediverseDateTimeUtil.formatSince(activity, "2024-01-01T00:00:00.000Z")
        val own = waitOnMainFor("the user's profile") { laidOutComposeNodes(mine.requireView()).flatMap { it.labels() }.takeIf { "About me" in it } }
        assertTrue(since in own)
        assertFalse(own.any { it == followed || it == "Site" })

        // Alice's profile, from her post's icon in the home pane.
        val post = server.statuses.values.first { it.account == alice }.id
        val home = activity.showTab(PaneType.MST_HOME_TIMELINE) { fragments ->
            fragments.filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_HOME_TIMELINE }
                ?.viewModel?.takeIf { it.lookupStatusInCurrentItems(post) != null }
        }
        home.listener.onClickUserIcon(home.lookupStatusInCurrentItems(post)!!.account!!)
        val screen = startTheNextScreen(activity)
        val view = screen.showTab(PaneType.MST_PROFILE) { fragments ->
            fragments.filterIsInstance<MstProfileFragment2>().firstOrNull()?.takeIf { it.viewModel.uiState.value.relationship != null }
        }.requireView()
        val shown = waitOnMainFor("Alice's profile") { laidOutComposeNodes(view).flatMap { it.labels() }.takeIf { since in it } }
        for (part in listOf("blobcat", followed, "Site", "alice.example")) assertTrue("$part in $shown", part in shown)
        // The header, above the icon, opens the image viewer.
        laidOutComposeNodes(view).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        val viewer = screen.nextStartedIntent()
        assertTrue("$viewer", viewer.component!!.className.endsWith("ImageViewerActivity") && "mountains.png" in viewer.getStringExtra("PARAM_JSON")!!)

        press(view, "kotlin")
        assertEquals("#kotlin", screen.nextStartedIntent().getStringExtra("TARGET_DATA"))
        press(view, "tester")
        val users = startTheNextScreen(screen).showTab(PaneType.MST_SEARCH_USER) { it.filterIsInstance<MstTimelineFragment2>().firstOrNull() }.requireView()
        waitOnMainFor("the user search's row of the mentioned user") {
            laidOutComposeNodes(users).flatMap { it.labels() }.takeIf { "${server.baseUrl}/@tester" in it && "Tester @tester" in it }
        }
        press(view, "news.example")
        assertEquals(Intent.ACTION_VIEW to link, screen.nextStartedIntent().let { it.action to it.dataString })
        press(view, "news.example", long = true)
        tapOnScreen(runBlocking { getString(Res.string.searchUrlText) })
        assertEquals(link, screen.nextStartedIntent().getStringExtra("TARGET_DATA"))
    }

    /** Presses, as a finger does, on [part] of the text that [view] shows; held until the link menu shows when [long]. */
    private fun press(view: View, part: String, long: Boolean = false) {
        val node = waitOnMainFor(part) { laidOutComposeNodes(view).firstOrNull { n -> n.labels().any { part in it } } }
        val layout = ArrayList<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        val at = node.positionInRoot + layout.getBoundingBox(node.labels().first { part in it }.indexOf(part) + 1).center
        val root = composeRoots(view).single() as View
        val onScreen = IntArray(2).also { root.getLocationOnScreen(it) }
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int) = root.dispatchTouchEvent(
            MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.x + onScreen[0], at.y + onScreen[1], 0)
                .apply { offsetLocation(-onScreen[0].toFloat(), -onScreen[1].toFloat()) },
        )
        send(MotionEvent.ACTION_DOWN)
        if (long) waitOnMainFor("the link menu") { runBlocking { getString(Res.string.searchUrlText) }.takeIf { s -> composeNodesOnScreen().any { s in it.labels() } } }
        send(MotionEvent.ACTION_UP)
    }
}
