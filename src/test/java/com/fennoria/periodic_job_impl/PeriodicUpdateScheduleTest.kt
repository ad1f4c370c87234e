package com.fennoria.periodic_job_impl

import android.app.Application
import androidx.startup.AppInitializer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import com.fennoria.common.config.PrefUtil2
import com.fennoria.ui_core.NotificationConfig
import com.tortafen.startWithAStoredMastodonAccount
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.FediverseServer

private fun workStates() =
    WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("notification_worker").get().map { it.state }

/** What the notification settings' interval switch saves. */
private fun useIntervalNotification(use: Boolean) {
    PrefUtil2.current.edit(commit = true) { putBoolean("UseIntervalNotification", use) }
}

/** The start schedules the periodic update when its setting is on (in a JVM of its own: Compose keeps the first Koin). */
@RunWith(RobolectricTestRunner::class)
class PeriodicUpdateScheduleTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theStartSchedulesThePeriodicUpdate() {
        useIntervalNotification(true)
        startWithAStoredMastodonAccount(server)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), workStates())
        assertTrue(NotificationConfig().nextWorkerRunAt > System.currentTimeMillis())
    }
}

/** The schedule's rules: a run due sooner than the interval is kept, and the setting off cancels it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PeriodicUpdateRescheduleTest {
    @Test
    fun anEarlierRunIsKeptAndTheSettingOffCancels() {
        val context = RuntimeEnvironment.getApplication()
        MyContext.setContext(context)
        // what the manifest's androidx.startup provider does when the app starts on a device
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer::class.java)
        val logger = MyLogger("test")
        val provider = PeriodicUpdateWorkerProviderImpl()

        // a run already due in one minute is kept: the interval setting (10 minutes) would put it later
        useIntervalNotification(true)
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
