/*
 * Drives the main screen's toolbars in Robolectric, started with a stored Mastodon account of a
 * local FediverseServer. Notifications and search must move the pager to the deck's tab of that
 * pane type, and home back to the starting tab. Home pressed there again must set the drawer
 * settling, and new post must start the Mastodon publish screen. Last, the title bar's last
 * clickable node opens a theme list; picking an unselected theme changes the stored Theme
 * preference and relaunches FennoRia as the old activity finishes. Each tap waits on its own
 * condition, since the effects follow after delays.
 */
package com.tortafen

import android.os.Looper
import android.widget.ImageButton
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.drawerlayout.widget.DrawerLayout
import com.fennoria.common.config.PrefUtil2
import com.fennoria.public_resource.R
import com.fennoria.FennoRia
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.PaneType
import com.fennoria.domain.getButtonId
import com.fennoria.publish_mst.MastodonPublishActivity
import com.fennoria.shared_core.BottomToolbarConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** The main screen's bottom and title toolbar buttons open what they name (in a JVM of its own: Compose keeps the first Koin). */
@RunWith(RobolectricTestRunner::class)
class StartToolbarTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        // launchTheProgram sets this JVM-wide property; clearing it here keeps it from reaching
        // later tests in the same JVM.
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theToolbarButtonsOpenWhatTheyName() {
        val activity = startWithAStoredMastodonAccount(server)
        val pager = activity.binding.drawerLayoutArea.pager
        val deck = activity.viewModel.deckValue
        val home = pager.currentItem
        assertEquals(PaneType.MST_HOME_TIMELINE, deck[home].type)

        // Tab positions come from the deck that the view model holds, not from fixed indices.
        val notifications = deck.indexOfFirst { it.type == PaneType.MST_NOTIFICATIONS }
        tap(activity, BottomToolbarFunction.NOTIFICATION) { pager.currentItem == notifications }
        assertEquals(notifications, pager.currentItem)
        val search = deck.indexOfFirst { it.type == PaneType.MST_SEARCH }
        tap(activity, BottomToolbarFunction.SEARCH) { pager.currentItem == search }
        assertEquals(search, pager.currentItem)
        tap(activity, BottomToolbarFunction.HOME) { pager.currentItem == home }
        assertEquals(home, pager.currentItem)
        // On the home tab already, the home button opens the side menu: the drawer starts sliding out.
        val drawerStates = mutableListOf<Int>()
        // The listener is added before the second home tap, so it records STATE_SETTLING as soon
        // as the drawer starts to slide, before any open state.
        activity.binding.drawerLayoutArea.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) { drawerStates += newState }
        })
        tap(activity, BottomToolbarFunction.HOME) { DrawerLayout.STATE_SETTLING in drawerStates }
        assertTrue(DrawerLayout.STATE_SETTLING in drawerStates)

        // peek leaves the intent queued, so nextStartedActivity below still returns it.
        tap(activity, BottomToolbarFunction.NEW_POST) { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MastodonPublishActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The title toolbar's last button, the palette, lists the themes; the one picked is saved and the main screen restarts.
        val titleBar = (activity.supportActionBar!!.customView as ViewGroup).getChildAt(0) as RootForTest
        // A breadth-first walk of the title bar's unmerged semantics tree: each step replaces a
        // level by its children, and ifEmpty { null } ends the sequence at the first empty level.
        val buttons = generateSequence(listOf(titleBar.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }
            .flatten().filter { it.config.contains(SemanticsActions.OnClick) }.toList()
        buttons.last().config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val other = itemsOfTheDialog().first { !it.contains(activity.getString(R.string.item_selected)) }
        val before = PrefUtil2.current.getString("Theme", null)
        clickInTheDialog(other)
        assertNotEquals(before, PrefUtil2.current.getString("Theme", null))
        assertEquals(FennoRia::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    private fun tap(activity: FennoRia, function: BottomToolbarFunction, done: () -> Boolean) {
        val button = BottomToolbarConfig.buttons.first { it.function == function }
        // idleUntil waits for a non-null value, as it does with pager.adapter elsewhere, so done()
        // is turned into true or null.
        activity.findViewById<ImageButton>(button.getButtonId()).performClick()
        // The tab switches and the drawer slides after short delays.
        idleUntil("what the $function button does") { done().takeIf { it } }
    }
}
