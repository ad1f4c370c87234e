package app.di

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.periodic_job_api.ReplyUpdateResult
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import torvanix.api.entity.Account
import torvanix.api.entity.Notification as MstNotification
import torvanix.api.entity.Status

/** The periodic update's reply step: a new Mastodon mention becomes a notification, a reply of the account's own does not. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PeriodicReplyNotificationTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun mention(fromId: String, text: String) =
        MstNotification(id = "n$fromId", typeValue = "mention", status = Status(id = "s$fromId", content = "<p>$text</p>", account = Account(id = fromId, userName = "user$fromId", acct = "user$fromId")))

    @Test
    fun aNewMentionIsNotifiedButNotTheAccountsOwn() = runBlocking {
        MyContext.setContext(context)
        startKoin { modules(module { single<AccountRepository> { AccountRepositoryImpl() } }) }
        val me = AccountIdWIN(AccountId("1"), InstanceName("mastodon.example"))
        val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        PeriodicJobService(MyLogger("test")).showReplyNotificationIfNeeded(ReplyUpdateResult(0, accountIdToLatestMstNotificationMap = hashMapOf(me to mention("1", "my own"))), context)
        assertEquals(0, manager.allNotifications.size)

        PeriodicJobService(MyLogger("test")).showReplyNotificationIfNeeded(ReplyUpdateResult(0, accountIdToLatestMstNotificationMap = hashMapOf(me to mention("2", "hello"))), context)
        assertEquals(listOf("hello"), manager.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() })
    }
}
