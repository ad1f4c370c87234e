package com.fennoria.periodic_job_impl

import android.app.Application
import androidx.startup.AppInitializer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import com.fennoria.common.config.PrefUtil2
import com.fennoria.ui_core.NotificationConfig
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PeriodicUpdateScheduleTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun workStates() =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("notification_worker").get().map { it.state }

    private fun useIntervalNotification(use: Boolean) {
        PrefUtil2.current.edit(commit = true) { putBoolean("UseIntervalNotification", use) }
    }

    @Test
    fun periodicUpdateWorkIsScheduledKeptAndCancelledAsTheSettingSays() {
        MyContext.setContext(context)
        // what the manifest's androidx.startup provider does when the app starts on a device
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer::class.java)
        val logger = MyLogger("test")
        val provider = PeriodicUpdateWorkerProviderImpl()

        useIntervalNotification(true)
        provider.updateAutoUpdateSchedule(context, logger)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), workStates())
        assertTrue(NotificationConfig().nextWorkerRunAt > System.currentTimeMillis())

        // a run already due in one minute is kept: the interval setting (10 minutes) would put it later
        provider.enqueuePeriodicUpdateWorker(context, logger, 60_000L, false)
        val pendingRunAt = NotificationConfig().nextWorkerRunAt
        provider.updateAutoUpdateSchedule(context, logger)
        assertEquals(pendingRunAt, NotificationConfig().nextWorkerRunAt)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), workStates())

        useIntervalNotification(false)
        provider.updateAutoUpdateSchedule(context, logger)
        assertEquals(listOf(WorkInfo.State.CANCELLED), workStates())
    }
}
