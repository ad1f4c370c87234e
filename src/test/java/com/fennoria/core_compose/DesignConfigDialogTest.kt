/*
 * Runs the whole program against a BlueskyServer started for each test, where alice follows bob
 * and bob has one post. Alice's account is stored through AccountRepository with a session made by
 * the kbsky client, and the Bluesky home timeline is made the current tab. The test idles until
 * the home pane lists a post, then long-presses it through the pane's listener. It picks "Design
 * config" and then the action buttons entry in the dialogs that follow, and checks that Bluesky
 * action buttons are turned off both in TPConfig2 and in the preferences. The helpers step
 * Robolectric's loopers, find the newest dialog and walk Compose semantics trees to find and tap
 * nodes.
 */
package com.fennoria.core_compose

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import bsky_server.BlueskyServer
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.tortafen.allFragments
import com.tortafen.startTheProgram
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionRequest

/** A post's long-press menu in the Bluesky home pane opens the design dialog, and a choice made there is saved. */
@RunWith(RobolectricTestRunner::class)
class DesignConfigDialogTest {
    /**
     * A server for each test instance, shut down in tearDown.
     */
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        // Clears robolectric.createActivityContexts so the property does not carry into the next
        // test in this JVM.
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theDesignDialogOpensFromAPostAndSavesTheChoice() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret")
        server.follow(alice, bob)
        server.post(bob, "hello design")
        val session = BlueskyFactory.instance("https://bsky.social/").server()
            .createSession(ServerCreateSessionRequest().also { it.identifier = "alice.bsky.social"; it.password = "secret" }).data
        GlobalContext.get().get<AccountRepository>().addNewAccount(BlueskyAccount(accountId = AccountId(alice),
            screenNameWIN = ScreenName(session.handle).withInstance(InstanceName.bsky_social), accountColor = null, accountAlias = null,
            accessJwt = session.accessJwt, refreshJwt = session.refreshJwt, authType = BlueskyAccount.AuthType.Password,
            dPoPNonce = "", publicKey = "", privateKey = ""))
        val activity = startTheProgram()
        activity.viewModel.setCurrentTab(activity.viewModel.deck.value.indexOfFirst { it.type == PaneType.BS_HOME_TIMELINE })
        // With the choreographer paused and a 16 ms frame delay, frames come only as looper time
        // moves on, which idleUntil does in steps of 100 ms.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        fun homePane() = activity.allFragments().filterIsInstance<BsTimelineFragment>().firstOrNull { it.paneType == PaneType.BS_HOME_TIMELINE }
        // Waits until the home pane exists and its list holds at least one status item.
        idleUntil { homePane()?.viewModel?.listItems.orEmpty().any { it is BsStatusListData } }
        val pane = homePane()!!
        // The post object is looked up in the status cache by the id of the first status item. !!
        // fails if it is not cached.
        val post = BlueskyDBCache.sBsKeyToStatusCache[pane.viewModel.listItems.filterIsInstance<BsStatusListData>().first().id]!!

        // A long press on the post (the screen hands it to its listener) opens its menu; "Design config" there opens the design dialog.
        pane.viewModel.listener.onLongClickStatus(post, 0f, activity, AndroidUriHandler(activity))
        // Each tap looks up the newest showing dialog again, so the second tap lands in the dialog
        // that the first one opened.
        act(nodes(lastDialog()).first { hasText(it, "Design config") })
        act(nodes(lastDialog()).first { hasText(it, "Action buttons shown(Bluesky)") })

        assertFalse(TPConfig2.showBlueskyActionButtons.value)
        // The default is true, so a false result proves that false was stored.
        assertFalse(PrefUtil2.current.getBoolean("ShowBlueskyActionButtons", true))
    }

    /**
     * Polls for up to 90 seconds of wall time. Each round moves the main looper on by 100 ms and
     * then sleeps 50 ms so work on other threads can go on. At the deadline it returns without
     * failing, and the caller's next step fails instead.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 90_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    /**
     * Waits until some dialog is showing, then returns the decor view of the last one showing,
     * which is the newest.
     */
    private fun lastDialog(): View {
        idleUntil { ShadowDialog.getShownDialogs().any { it.isShowing } }
        return ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
    }

    /**
     * Matches only a Text entry equal to the whole of text, not part of it.
     */
    private fun hasText(node: SemanticsNode, text: String) =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }

    /**
     * Collects every unmerged semantics node under view. It goes breadth-first through the views
     * to each Compose root, then breadth-first through that root's node tree.
     */
    private fun nodes(view: View): List<SemanticsNode> {
        // Running the looper first puts the latest composition into the tree.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val owners = generateSequence(listOf(view)) { views ->
            views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<RootForTest>()
        return owners.flatMap { owner ->
            generateSequence(listOf(owner.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten()
        }.toList()
    }

    /** Taps the node, as a finger on it would: the nearest node that takes a tap gets it. */
    private fun act(node: SemanticsNode) {
        val key = SemanticsActions.OnClick
        // Climbs from node to the first ancestor with OnClick, since a text node inside a
        // clickable row has none of its own. It then runs the loopers so the click's effects, such
        // as the next dialog, appear.
        generateSequence(node) { it.parent }.first { it.config.contains(key) }.config[key].action!!.invoke()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
