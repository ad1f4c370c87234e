/*
 * Stores two Mastodon accounts in Koin's AccountRepository, posts a new-post notification for each
 * through a NotificationDelegate, then creates the intent-accepter activity with the delete intent
 * of alice's notification. Alice's saved fetch results must be empty while bob keeps his single
 * one. The two tests run the same steps with the delegate and accepter classes of two different
 * packages.
 */
package com.fennoria.periodic_job_impl

import android.app.NotificationManager
import android.content.Context
import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MastodonAccount
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TabId
import jp.quasatro.util.MyLogger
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

/** Swiping away one account's new-post notification forgets that account's new posts, and only those. */
@RunWith(RobolectricTestRunner::class)
class NewPostNotificationTest {
    /**
     * The Robolectric application serves as the context for the delegate and for the notification
     * manager.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // No server is used here, so stopping Koin is the only cleanup.
        stopKoin()
    }

    @Test
    fun swipingAwayTheFirstAccountsNotificationClearsThatAccount() {
        // The list always has two entries, alice first.
        val (alice, bob) = storeTwoAccounts()
        val delegate = com.fennoria.ui_core.usecase.NotificationDelegate(MyLogger("test"), app)
        delegate.showNewPostNotification(alice, newPosts(alice), null)
        delegate.showNewPostNotification(bob, newPosts(bob), null)

        // Only create() runs, so the clearing checked below must happen while the activity is
        // created.
        Robolectric.buildActivity(com.fennoria.android_main.ui.IntentAccepterForNotification::class.java, deleteIntentOf(alice)).create()

        // Bob's count of 1 shows that clearing went to the swiped account alone.
        assertEquals(0, delegate.notificationRepository.loadFetchResultsOnNotification(alice).size)
        assertEquals(1, delegate.notificationRepository.loadFetchResultsOnNotification(bob).size)
    }

    @Test
    fun thePeriodicUpdatesNotificationClearsItsOwnAccountToo() {
        val (alice, bob) = storeTwoAccounts()
        val delegate = com.fennoria.shared_core.usecase.NotificationDelegate(MyLogger("test"), app)
        delegate.showNewPostNotification(alice, newPosts(alice), null)
        delegate.showNewPostNotification(bob, newPosts(bob), null)

        Robolectric.buildActivity(com.fennoria.main.ui.IntentAccepterForNotification::class.java, deleteIntentOf(alice)).create()

        assertEquals(0, delegate.notificationRepository.loadFetchResultsOnNotification(alice).size)
        assertEquals(1, delegate.notificationRepository.loadFetchResultsOnNotification(bob).size)
    }

    /**
     * mapIndexed gives alice the id "1" and bob the id "2". Each account is added to the
     * repository before its id is returned.
     */
    private fun storeTwoAccounts(): List<AccountIdWIN> = listOf("alice", "bob").mapIndexed { i, name ->
        val account = MastodonAccount(
            accountId = AccountId("${i + 1}"),
            screenNameWIN = ScreenNameWIN(ScreenName(name), InstanceName("mastodon.example")),
            accountColor = null, accountAlias = null, accessToken = "token-$name",
        )
        GlobalContext.get().get<AccountRepository>().addNewAccount(account)
        account.accountIdWIN
    }

    /**
     * One fetch result per account, which is why the kept account's count is 1.
     */
    private fun newPosts(win: AccountIdWIN) =
        listOf(AutoUpdaterFetchResult(win, "Home", TabId(1), 1, 1, "", 0, 0, 0, 0, 0, 0, 0, 0))

    /** The intent that Android sends when the user swipes the account's notification away. */
    private fun deleteIntentOf(win: AccountIdWIN) = run {
        // The notification id is 100000 plus the account's index in the repository, so each
        // account's notification is found on its own.
        val notificationId = 100000 + GlobalContext.get().get<AccountRepository>().getAccountIndex(win)
        val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The inner shadow gives the posted notification. The outer one unwraps its deleteIntent
        // PendingIntent into the Intent it carries.
        shadowOf(shadowOf(notificationManager).getNotification(notificationId).deleteIntent).savedIntent
    }
}
