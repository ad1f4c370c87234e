package com.tortafen

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.fennoria.FennoRia
import com.fennoria.android_main.ui.AboutActivity
import com.fennoria.config_impl.ui.ConfigActivity
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.PaneType
import com.fennoria.public_resource.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.FediverseServer
import java.time.Duration

/**
 * The main screen's menu (the bottom toolbar's menu button) opens what it names, and the return from the settings
 * restarts the main screen on the tab that was shown, with a setting changed there read back from storage
 * (in a JVM of its own: Compose keeps the first Koin).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class StartMenuTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theMenuOpensTheAboutScreenAndTheSettingsWhoseReturnRestartsOnTheSameTabWithTheSavedSetting() {
        val activity = startWithAStoredMastodonAccount(server)
        val search = activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_SEARCH }
        activity.viewModel.currentTabIndex = search
        shadowOf(Looper.getMainLooper()).idle()

        activity.binding.drawerLayoutArea.bottomToolbarLayout.menuButton.performClick()
        clickInTheDialog(activity.getString(R.string.another_menu))
        // A user's tap lands on the row's text: it runs the entry and closes the menu.
        val menu = ShadowDialog.getLatestDialog()
        views(menu.window!!.decorView).filterIsInstance<TextView>().first { it.text.toString() == activity.getString(R.string.menu_about_tortafen) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(menu.isShowing)
        val aboutIntent = shadowOf(activity).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, aboutIntent.component!!.className)
        // The about screen shows the app's name with its version, and the app icon's art.
        val about = Robolectric.buildActivity(AboutActivity::class.java, aboutIntent).setup().get()
        val name = about.findViewById<TextView>(com.fennoria.android_main.R.id.app_name_text)!!.text.toString()
        assertTrue(name, name.startsWith(activity.getString(com.fennoria.core.R.string.main_message) + " v"))
        val icon = about.findViewById<ImageView>(com.fennoria.android_main.R.id.ImageView01)!!.drawable
        assertEquals(com.fennoria.android_core.R.drawable.ic_app_icon, shadowOf(icon).createdFromResId)

        activity.binding.drawerLayoutArea.bottomToolbarLayout.menuButton.performClick()
        clickInTheDialog("Settings")
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ConfigActivity::class.java.name, settings.component!!.className)
        // The display settings' switch turns the account icon on the title off (the title then shows the drawer button).
        assertNull(activity.binding.drawerLayoutArea.toolbar1.navigationIcon)
        Robolectric.buildActivity(ConfigActivity::class.java, settings).setup()
        tapOnScreen("Display settings")
        val title = "Settings show account icon on title"
        val nodes = waitOnMainFor(title) { composeNodesOnScreen().takeIf { nodes -> nodes.any { title in it.labels() } } }
        nodes.drop(nodes.indexOfFirst { title in it.labels() }).first { it.config.contains(SemanticsProperties.ToggleableState) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null)
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(FennoRia::class.java.name, restart.component!!.className)
        assertTrue(activity.isFinishing)
        // A new process would hold the default until the start loads the saved value.
        TPConfig2.showAccountIconOnTitle.value = true
        val restarted = Robolectric.buildActivity(FennoRia::class.java, restart).setup().windowFocusChanged(true).get()
        val deadline = System.currentTimeMillis() + 90_000
        while (restarted.binding.drawerLayoutArea.pager.adapter == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(search, restarted.binding.drawerLayoutArea.pager.currentItem)
        assertFalse(TPConfig2.showAccountIconOnTitle.value)
        assertNotNull(restarted.binding.drawerLayoutArea.toolbar1.navigationIcon)
    }
}

private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
private fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }
private fun listOfTheDialog() = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<ListView>().firstOrNull { (it.adapter?.count ?: 0) > 0 }

/** The items of the list dialog shown last, each as its texts joined. */
internal fun itemsOfTheDialog(): List<String> = listOfTheDialog()!!.let { list ->
    (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list)).joinToString(" ") }
}

/** Taps the item with the given text in the dialog or popup menu shown last. */
internal fun clickInTheDialog(text: String) {
    val root = ShadowDialog.getLatestDialog().window!!.decorView
    val list = listOfTheDialog()
    if (list != null) {
        val position = (0 until list.adapter.count).first { text in texts(list.adapter.getView(it, null, list)) || text == itemsOfTheDialog()[it] }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
    } else {
        views(root).filterIsInstance<TextView>().first { it.text.toString() == text }.performClick()
    }
    shadowOf(Looper.getMainLooper()).idle()
}
