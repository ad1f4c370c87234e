package com.fennoria.periodic_job_impl

import android.app.NotificationManager
import android.content.Context
import com.tortafen.storeAMastodonAccount
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.FediverseServer
import java.util.concurrent.TimeUnit

/** The periodic update's reply step fetches the main account's mentions and posts a notification of the newest reply. */
@RunWith(RobolectricTestRunner::class)
class ReplyNotificationTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun aNewReplyIsNotified() {
        val app = RuntimeEnvironment.getApplication()
        storeAMastodonAccount(server)

        // The periodic worker runs it off the main thread; the main looper runs what it posts there.
        val done = CoroutineScope(Dispatchers.IO).async { ReplyTabUpdater(app, MyLogger("test")).startUpdateRepliesWithNotifyAsync() }
        while (!done.isCompleted) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        assertTrue(done.getCompleted())

        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertTrue(posted.any { n -> n.extras.getCharSequence("android.text").toString().contains("hi!") })
    }
}
