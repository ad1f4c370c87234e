package com.fennoria.main_usecase_impl

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.fragment.app.DialogFragment
import com.fennoria.FennoRia
import com.fennoria.core.config.ThemeConfig
import com.fennoria.domain.PaneType
import com.fennoria.domain.ThemeName
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2
import com.fennoria.pf_fediverse.mky_timeline.openPane
import com.fennoria.pf_fediverse.mky_timeline.startWithAStoredMisskeyAccount
import com.fennoria.pf_fediverse.mky_timeline.tap
import com.tortafen.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/**
 * A design link in a note of the home pane is imported from the note's tap menu: the preview's Yes saves it as the
 * main theme, which is read back from storage, and restarts the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class ImportDesignTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aDesignLinkOfANoteBecomesTheMainTheme() {
        val id = server.postMisskeyNote(server.alice, "my design https://fennoria.com/d/?theme=Light&name=Imported&t=123456")
        val activity = startWithAStoredMisskeyAccount(server)
        val model = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE).viewModel
        val note = idleUntil("the note in the home pane") { model.lookupNoteInCurrentItems(id) }

        // A tap on the note opens its menu.
        model.listener.onClickStatus(note, 0f, activity, AndroidUriHandler(activity))
        tap("Import design")
        val preview = idleUntil("the design preview") {
            (activity.supportFragmentManager.findFragmentByTag("ImportDesignUseCase") as DialogFragment?)?.dialog as AlertDialog?
        }
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        idleUntil("the restart") { activity.isFinishing.takeIf { it } }
        assertEquals(FennoRia::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(ThemeName("Imported"), ThemeConfig.getMainThemeName())
        assertEquals(0xFF123456.toInt(), ThemeConfig.mainTheme.titleTextColor.value)
    }
}

/** The design preview when the main screen is recreated under it, as on a rotation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class ImportDesignRecreationTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theDesignPreviewClosesWhenTheScreenIsRecreated() {
        val id = server.postMisskeyNote(server.alice, "my design https://fennoria.com/d/?theme=Light&name=Imported&t=123456")
        val activity = startWithAStoredMisskeyAccount(server)
        val model = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE).viewModel
        val note = idleUntil("the note in the home pane") { model.lookupNoteInCurrentItems(id) }
        model.listener.onClickStatus(note, 0f, activity, AndroidUriHandler(activity))
        tap("Import design")
        idleUntil("the design preview") { (activity.supportFragmentManager.findFragmentByTag("ImportDesignUseCase") as DialogFragment?)?.dialog }

        // The screen turns while the preview shows: the system makes the main screen and its fragments anew.
        val made = mutableListOf<Activity>()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, state: Bundle?) { made += a }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
        // As on Android, unbinding the custom tabs service on the way down reports no disconnection.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false)
        activity.recreate()
        val again = idleUntil("the recreated main screen") { made.filterIsInstance<FennoRia>().firstOrNull() }

        // The preview, whose theme and callbacks are gone, closes.
        idleUntil("the preview closed") { Unit.takeIf { again.supportFragmentManager.findFragmentByTag("ImportDesignUseCase") == null } }
    }
}
