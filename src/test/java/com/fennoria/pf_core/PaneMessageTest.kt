package com.fennoria.pf_core

import android.os.Looper
import androidx.browser.customtabs.CustomTabsService
import com.fennoria.FennoRia
import com.fennoria.domain.PaneType
import com.fennoria.pf_api.CreateFragmentByPaneTypeUseCase
import com.fennoria.public_resource.R
import com.fennoria.ui_core.PaneInfoImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A pane shows the messages that its view model sends (here the warning that a job is already running) as toasts. */
@RunWith(RobolectricTestRunner::class)
class PaneMessageTest {
    @After
    fun stopTheKoinThatAppStarted() {
        stopKoin()
    }

    @Test
    fun theRunningJobWarningOfAPaneIsShownAsAToast() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(FennoRia::class.java, intent).setup().windowFocusChanged(true).get()
        shadowOf(Looper.getMainLooper()).idle()
        // the pane as FennoRia's pager creates it
        val pane = GlobalContext.get().get<CreateFragmentByPaneTypeUseCase>()
            .create(activity.fragmentProvider, 0, PaneInfoImpl(PaneType.MKY_CLIPS)) as PagerFragmentImpl
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, pane).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        pane.pagerFragmentViewModel.showCurrentJobRunningToast()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.already_task_running), ShadowToast.getTextOfLatestToast())

        // Once the pane's view is recreated (detached and attached again, as a pager does), the warning is still shown once.
        activity.supportFragmentManager.beginTransaction().detach(pane).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(pane).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        pane.pagerFragmentViewModel.showCurrentJobRunningToast()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
