/*
 * Checks that the reply action of a reply notification carries the id of the account that got the
 * reply. Koin gets an ActivityProvider whose compose intent only records the account id as an
 * extra. TwitterNotificationDelegate builds the notification on an IO coroutine while the test
 * thread drives the main looper. The posted notification is then read back through Robolectric's
 * NotificationManager shadow, and its last action's PendingIntent is unwrapped to the intent the
 * provider returned.
 */
package com.fennoria.core_tw

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.app_base.provider.BaseActivityProviderImpl
import com.fennoria.core_tw.usecase.TwitterNotificationDelegate
import com.fennoria.domain.AccountId
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import twitter4j.TwitterObjectFactory
import java.util.concurrent.TimeUnit

/** The reply button of an X reply notification opens the compose screen for the account that got the reply. */
@RunWith(RobolectricTestRunner::class)
class TwitterReplyNotificationTest {
    @After
    fun stop() {
        // Stops the global Koin context that this test's module was loaded into.
        stopKoin()
    }

    @Test
    fun replyButtonComposesAsTheAccountThatGotTheReply() {
        val app = RuntimeEnvironment.getApplication()
        // This edition has no X compose screen; a stand-in gives the intent that it would.
        loadKoinModules(module {
            single<ActivityProvider> {
                object : BaseActivityProviderImpl() {
                    /**
                     * The id goes in as a Long extra under ACCOUNT_ID, the key the assertion reads
                     * back.
                     */
                    override fun createTwitterPublishActivityIntent(context: Context, accountId: AccountId): Intent =
                        Intent().putExtra("ACCOUNT_ID", accountId.valueAsLong)
                }
            }
        })
        // A minimal status JSON: note 10 from user alice (id 2), the reply the notification
        // announces.
        val reply = TwitterObjectFactory.createStatus(
            """{"id":10,"text":"@me hi","user":{"id":2,"screen_name":"alice","name":"Alice"}}"""
        )

        // Runs off the test thread, so that thread can keep pumping the main looper below while
        // the delegate works.
        val done = CoroutineScope(Dispatchers.IO).async {
            // Account 5 is the receiver whose id the reply button must carry.
            TwitterNotificationDelegate(MyLogger("test"), app).showTwitterNewReplyNotification(AccountId("5"), reply, false)
        }
        // Robolectric's main looper runs only when idled, so it is advanced in 50 ms steps until
        // the delegate returns; otherwise work the delegate posts to the main thread would never
        // run.
        while (!done.isCompleted) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // single() fails unless exactly one notification was posted; the reply button is taken as
        // its last action.
        val replyButton = posted.single().actions.last().actionIntent
        // The -1 default makes a missing extra fail the check instead of reading as an id.
        assertEquals(5L, shadowOf(replyButton).savedIntent.getLongExtra("ACCOUNT_ID", -1))
    }
}
