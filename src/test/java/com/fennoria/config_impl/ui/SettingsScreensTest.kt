/*
 * Drives the settings screens under Robolectric as a user would, one class per screen, and checks
 * that a choice made on a screen reaches the stored preferences or the config objects. Every class
 * extends SettingsScreen. Its openTheSettings builds ConfigActivity from the intent of the
 * ActivityProvider that Koin holds, so Koin must already be running when a test begins, and its
 * @After stops that Koin. Taps go through on-screen labels. Waits repeat a block until it yields a
 * non-null value, which the tests get by ending the block with takeIf. Most classes set a tall
 * screen qualifier so the cards they tap are laid out.
 */
package com.fennoria.config_impl.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.preference.TwoStatePreference
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.FennoRia
import com.fennoria.android_main.ui.RestartActivity
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.common.config.PrefUtil2
import com.fennoria.common.util.PrefUtil
import com.fennoria.config_api.ConfigProvider
import com.fennoria.config_impl.cmp.compose.updateAllItemsEvent
import com.fennoria.core.NotificationConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.ThemeConfig
import com.fennoria.core.config.load
import com.fennoria.db_impl.RawDataRepositoryImpl
import com.fennoria.db_impl.SQLiteRawDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.RowType
import com.fennoria.domain.ThemeName
import com.fennoria.domain.getAllOrderedColorBoxes
import com.fennoria.shared_core.BottomToolbarConfig
import com.fennoria.tab_edit.TabEditActivity
import com.fennoria.ui_core.DeckFactory
import com.tortafen.composeNodesOnScreen
import com.tortafen.labels
import com.tortafen.tapOnScreen
import com.tortafen.waitOnMainFor
import com.tortafen.windowRoots
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The settings screens as the program opens them: ConfigActivity from the activity provider, then an entry of its
 * main page. Each class runs in a JVM of its own (Compose keeps the first Koin).
 */
abstract class SettingsScreen {
    /**
     * Stops the global Koin after each test, so the next application start in this JVM can start
     * Koin again without finding one already running.
     */
    @After
    fun stopTheKoinThatAppStarted() {
        stopKoin()
    }

    /**
     * Uses the intent that ActivityProvider makes rather than a hand-built one, so the screen sees
     * whatever that provider puts in it.
     */
    protected fun openTheSettings(): ConfigActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = GlobalContext.get().get<ActivityProvider>().createConfigActivityIntent(app)
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // content exists before the first tap.
        return Robolectric.buildActivity(ConfigActivity::class.java, intent).setup().get()
    }
}

/**
 * A screen 411dp wide and 4000dp tall, so the theme page's rows are laid out without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class ThemeSettingsTest : SettingsScreen() {
    @Test
    fun aMainThemeChosenOnTheThemeScreenIsSaved() {
        val settings = openTheSettings()
        tapOnScreen("Theme settings")
        // Robolectric records the started intent instead of launching it, so the test builds
        // ThemeConfigActivity itself from that intent.
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(ThemeConfigActivity::class.java.name, started.component!!.className)
        Robolectric.buildActivity(ThemeConfigActivity::class.java, started).setup()

        tapOnScreen("Main theme")
        tapOnScreen("Dark")
        tapOnScreen("OK")
        // The "Dark" entry is expected to store the name Black. The save may land after the dialog
        // closes, so the check polls instead of reading once.
        waitOnMainFor("the saved theme") { ThemeConfig.getMainThemeName().takeIf { it == ThemeName("Black") } }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h8000dp") // the emoji cards are far down
class TimelineDisplaySettingsTest : SettingsScreen() {
    @Test
    fun aLargerFontSizeIsSaved() {
        val settings = openTheSettings()
        // Read before any tap, so the comparison below shows that the tap raised the size.
        val before = TPConfig2.fontSize.value
        tapOnScreen("Timeline display settings")
        tapOnScreen("Custom emoji size for name")
        // This tap changes the custom emoji size for names. The value read back after the reload
        // below is 110.
        tapOnScreen("値を大きくする")
        tapOnScreen("Text OK")
        tapOnScreen("Font size")
        tapOnScreen("値を大きくする")

        assertTrue(TPConfig2.fontSize.value > before)
        // The in-memory value and the preference stored under the field's prefKey must agree,
        // which shows the tap also wrote it.
        assertEquals(TPConfig2.fontSize.value, PrefUtil2.current.getInt(TPConfig2.fontSize.prefKey, 0))

        // the timeline's font size dialog saves the whole config, the emoji size chosen above with it
        GlobalContext.get().get<ConfigProvider>().showFontSizeConfigDialog(settings) {}
        // Zooming in makes this dialog save the whole config. Reloading afterwards shows that the
        // emoji size set on the page survived that save.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<Button>(com.fennoria.core.R.id.zoomInButton).performClick()
        // load re-reads TPConfig2 from storage, so the assertion checks the stored value, not just
        // the field.
        TPConfig2.load(MyLogger("TimelineDisplaySettingsTest"))
        assertEquals(110, TPConfig2.customEmojiSizeForName.value)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class TimelineActionSettingsTest : SettingsScreen() {
    @Test
    fun aChosenActionButtonSizeIsSaved() {
        openTheSettings()
        tapOnScreen("Timeline action settings")
        tapOnScreen("Key preference sub title action button size")
        tapOnScreen("150%")

        assertEquals(150, TPConfig2.actionButtonSizePercent.value)
        // The list entry is stored as the String "150", while TPConfig2 exposes it as the Int 150.
        assertEquals("150", PrefUtil2.current.getString(TPConfig2.actionButtonSizePercent.prefKey, null))
    }
}

/** A list card's choice tells the switch cards to reload, after its dialog has closed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class ListSettingsUpdateEventTest : SettingsScreen() {
    @Test
    fun aChosenListEntryIsBroadcastToTheSwitchCards() {
        openTheSettings()
        tapOnScreen("Timeline action settings")
        var heard = 0
        // The collector is launched before the choice so that the event emitted on choosing is not
        // missed. heard counts every emission.
        val listener = CoroutineScope(Dispatchers.Main).launch { updateAllItemsEvent.collect { heard++ } }
        tapOnScreen("Key preference sub title action button size")
        tapOnScreen("150%")

        waitOnMainFor("the update event") { heard.takeIf { it > 0 } }
        // Cancelled so the collector on the main dispatcher does not outlive the test.
        listener.cancel()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class ToolbarSettingsTest : SettingsScreen() {
    @Test
    fun aChosenToolbarHeightIsSaved() {
        val settings = openTheSettings()
        tapOnScreen("Toolbar settings")
        tapOnScreen("Toolbar height")
        tapOnScreen("52dp")

        // The in-memory height is reset to 0, so a 52 read next can only come from the stored
        // preference, loaded with the activity's edition.
        BottomToolbarConfig.height = 0
        BottomToolbarConfig.load(PrefUtil2.current, settings.edition)
        assertEquals(52, BottomToolbarConfig.height)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class TabManagementTest : SettingsScreen() {
    @Test
    fun aTabDeletedInTheTabEditorIsSaved() {
        val settings = openTheSettings()
        tapOnScreen("Tab management")
        // The tab editor arrives as a recorded intent and is built here as its own activity.
        val editor = Robolectric.buildActivity(TabEditActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // The tab types before the edit, taken once the deck has a value.
        val before = waitOnMainFor("the deck") { editor.viewModel.deck.value }.value.map { it.type }

        // the second tab's row, then "Delete tab" in the menu that it opens
        val rows = waitOnMainFor("the tab rows") {
            // Tab rows are the Compose nodes with a long-click action. Waiting until their count
            // equals the deck's size means every row is composed, so rows[1] is the second tab.
            composeNodesOnScreen().filter { it.config.contains(SemanticsActions.OnLongClick) }.takeIf { it.size == before.size }
        }
        rows[1].config[SemanticsActions.OnClick].action!!.invoke()
        // Walks the first window root level by level: each step maps a level of views to their
        // children, and ifEmpty(null) ends the sequence after the last level. The first ListView
        // with children is the menu.
        val menu = waitOnMainFor("the tab menu") {
            generateSequence(listOf(windowRoots().first())) { views ->
                views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
            }.flatten().filterIsInstance<ListView>().firstOrNull { it.childCount > 0 }
        }
        // The position of the row whose text1 reads "Delete tab". first throws if no row has it.
        val delete = (0 until menu.childCount).first { menu.getChildAt(it).findViewById<TextView>(android.R.id.text1)?.text.toString() == "Delete tab" }
        // Passes the row, its position and its adapter id, as a tap on that row would deliver them
        // to the list's listener.
        menu.performItemClick(menu.getChildAt(delete), delete, menu.adapter.getItemId(delete))
        tapOnScreen("Toolbar start button")

        // Drops index 1, for example [A, B, C] becomes [A, C].
        val expected = before.filterIndexed { i, _ -> i != 1 }
        // A fresh DeckFactory reads the stored deck for the default account, so the check is
        // against storage, not the editor's view model.
        val factory = DeckFactory(MyLogger("TabManagementTest"))
        waitOnMainFor("the saved deck") {
            factory.loadOrDefaultDeck(AccountIdWIN.DEFAULT, editor.mainAccountServiceType).value.map { it.type }.takeIf { it == expected }
        }
        assertTrue(editor.isFinishing)
    }
}

/** The pages whose settings are switch cards (the switch path that com.tortafen.StartMenuTest follows end to end). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class SwitchPagesTest : SettingsScreen() {
    @Test
    fun eachPageOpensAndSavesItsFirstSwitch() {
        val settings = openTheSettings()
        for (page in listOf("Timeline settings", "Confirm settings", "Publish settings",
            "Image viewer settings", "Movie player settings", "Mute settings")) {
            tapOnScreen(page)
            val switch = waitOnMainFor(page) {
                composeNodesOnScreen().firstOrNull {
                    // Disabled switches are passed over, since clicking one could not change the
                    // preferences and the wait below would not be met.
                    it.config.contains(SemanticsProperties.ToggleableState) && !it.config.contains(SemanticsProperties.Disabled)
                }
            }
            // toMap takes a copy, so the later comparison sees any stored key that changed.
            val before = PrefUtil.sharedPreferences.all.toMap()
            switch.config[SemanticsActions.OnClick].action!!.invoke()
            waitOnMainFor("$page saved") { PrefUtil.sharedPreferences.all.takeIf { it != before } }
            // Back returns to the main page so that the next page's card can be tapped.
            settings.onBackPressedDispatcher.onBackPressed()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class ColorLabelSettingsTest : SettingsScreen() {
    @Test
    fun aLabelRenamedOnTheScreenIsSaved() {
        val settings = openTheSettings()
        tapOnScreen("Color label settings")
        val box = ColorLabel.getAllOrderedColorBoxes().first()
        // The card's label is the box name followed by its user count in parentheses, for example
        // "Red (3)" for a box named Red with 3 users.
        tapOnScreen(box.getBoxName(settings, PrefUtil.sharedPreferences) + " (" + box.allUserCount + ")")
        tapOnScreen("Color")

        val field = waitOnMainFor("the name field") {
            composeNodesOnScreen().firstOrNull { it.config.contains(SemanticsActions.SetText) }
        }
        // The SetText action replaces the field's content, as typing would.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Friends"))
        tapOnScreen("OK")

        assertEquals("Friends", box.getBoxNameOrDefault(PrefUtil.sharedPreferences, ""))
        // The card's label then shows the new name with the same count.
        waitOnMainFor("the renamed card") { composeNodesOnScreen().firstOrNull { "Friends (${box.allUserCount})" in it.labels() } }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class NotificationSettingsTest : SettingsScreen() {
    @Test
    fun intervalNotificationSwitchedOnIsSaved() {
        // Granted before the activity starts, so the test runs as on a device where notifications
        // are already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val settings = openTheSettings()
        tapOnScreen("Notification settings")
        // The notification page is a preference fragment inside a child fragment manager. The wait
        // lasts until its listView exists, so its rows can be searched.
        val fragment = waitOnMainFor("the notification settings") {
            settings.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<NotificationSettingsFragment>().firstOrNull()?.takeIf { it.listView != null }
        }
        // Off before the tap, so a true value afterwards comes from the click.
        assertFalse(NotificationConfig().usePeriodicUpdater)

        // the row of the list that shows the switch's title, tapped
        val title = settings.getString(com.fennoria.public_resource.R.string.config_use_interval_notification)
        val list: RecyclerView = fragment.listView
        // The row is found by its title from the string resource, not by position, among the
        // RecyclerView's attached children.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> row.findViewById<TextView>(android.R.id.title)?.text == title }
        row.performClick()
        // Running the main looper lets the work posted by the click finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(NotificationConfig().usePeriodicUpdater)
        assertTrue(fragment.findPreference<TwoStatePreference>("UseIntervalNotification")!!.isChecked)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class BackupSettingsTest : SettingsScreen() {
    /** Answers the document picker that the screen started, as the user choosing [file] would. */
    private fun pickInTheDocumentPicker(settings: ConfigActivity, file: File) {
        // The screen asks for a document for a result. Robolectric records the request, and
        // receiveResult answers it with RESULT_OK and the file's Uri.
        val picker = waitOnMainFor("the document picker") { shadowOf(settings).nextStartedActivityForResult }
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun theSettingsAreWrittenToAFileAndReadBack() {
        val settings = openTheSettings()
        // commit writes synchronously, so the export sees this value.
        PrefUtil2.current.edit().putString("BackupTestValue", "saved").commit()
        val file = File(settings.cacheDir, "backup.xml")
        tapOnScreen("Backup settings")

        tapOnScreen("Title database export")
        pickInTheDocumentPicker(settings, file)
        waitOnMainFor("the written backup") { file.takeIf { it.length() > 0 } }

        // Changing the value after the export lets the import be told apart: only restoring from
        // the file brings back "saved".
        PrefUtil2.current.edit().putString("BackupTestValue", "changed").commit()
        tapOnScreen("Title database import")
        // The import asks for confirmation before it opens the picker.
        tapOnScreen("Yes")
        pickInTheDocumentPicker(settings, file)
        waitOnMainFor("the restored setting") { PrefUtil2.current.getString("BackupTestValue", null)?.takeIf { it == "saved" } }

        // The success notice's Yes restarts the program: the restart screen starts the main screen in a task of its own.
        tapOnScreen("Yes")
        val restart = waitOnMainFor("the restart screen") {
            // Drains the application's started intents one at a time until the RestartActivity
            // one. generateSequence stops at the first null, so firstOrNull yields null and the
            // wait goes on.
            generateSequence { shadowOf(settings.application).nextStartedActivity }.firstOrNull { it.component?.className == RestartActivity::class.java.name }
        }
        // RestartActivity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(RestartActivity::class.java, restart).setup().get().isFinishing)
        // The next intent after the restart screen's is the main screen's.
        val main = shadowOf(settings.application).nextStartedActivity
        assertEquals(FennoRia::class.java.name, main.component!!.className)
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the main screen starts with the
        // old task cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h6000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the colour wheel draws into a bitmap
class MenuIconColorTest : SettingsScreen() {
    @Test
    fun aColourTypedForAMenuIconIsSaved() {
        openTheSettings()
        tapOnScreen("Advanced settings")
        tapOnScreen("Advanced setting UI list")
        tapOnScreen("Image intent")
        // the colour preview opens the hex code field
        tapOnScreen("Theme color current")
        val field = waitOnMainFor("the hex field") { composeNodesOnScreen().firstOrNull { it.config.contains(SemanticsActions.SetText) } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("#123456"))
        // The first OK closes the hex field and the second closes the colour dialog.
        tapOnScreen("OK")
        tapOnScreen("OK")

        // "#123456" with full alpha is the ARGB value 0xFF123456. toInt makes it the negative Int
        // that the preferences hold.
        assertEquals(0xFF123456.toInt(), PrefUtil2.current.getInt("FuncColorView", 0))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h6000dp")
class AdvancedSettingsTest : SettingsScreen() {
    @Test
    fun theCacheCardDeletesTheCachedFiles() {
        val settings = openTheSettings()
        // A file in filesDir for the cache card to delete.
        val cached = File(settings.filesDir, "timeline_cache.json").apply { writeText("{}") }
        tapOnScreen("Advanced settings")
        tapOnScreen("Advanced setting cache")

        // The toast ending "files deleted." marks the end of the cleaning, after which the file
        // must be gone.
        waitOnMainFor("the cleaning's end") { ShadowToast.getTextOfLatestToast()?.takeIf { it.endsWith("files deleted.") } }
        assertFalse(cached.exists())

        // One id's JSON for two timelines: compressed for one, left in raw_data (as older versions kept it) for the
        // other. The database card's vacuum compresses the latter and keeps it.
        val logger = MyLogger("AdvancedSettingsTest")
        val now = System.currentTimeMillis()
        // Writes the row straight into raw_data with SQL: the notification row type, id 100, the
        // JSON, and now twice.
        SQLiteRawDataStore(logger).getWritableDatabaseWithRetry(settings)!!.execSQL(
            "INSERT INTO raw_data VALUES(${RowType.MST_NOTIFICATION.rawValue}, 100, '{\"type\":\"mention\"}', $now, $now)")
        val rawData = RawDataRepositoryImpl(logger)
        // The same id 100 is saved as status JSON through the repository.
        rawData.saveStatusJson("100", """{"id":"100"}""", RowType.MST_STATUS)
        tapOnScreen("Advanced setting database")
        // The positive button starts the vacuum.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The report dialog is the latest one whose message contains "Cleared".
        waitOnMainFor("the vacuum's report") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { shadowOf(it).message?.contains("Cleared") == true } }
        // The notification JSON for id 100 still reads back after the vacuum.
        assertEquals("""{"type":"mention"}""", rawData.loadMstNotificationJson("100"))
    }
}
