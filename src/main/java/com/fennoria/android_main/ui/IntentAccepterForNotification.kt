/*
 * Turns a notification tap or swipe into an app action, chosen by the integer NOTIFICATION_TYPE
 * extra, and then closes this activity. Type 201 starts the main activity on a FILTERED_HOME deck
 * for an account and passes the tab ids on. Type 1 starts the main activity on HOME when
 * StaticData.sHomeCount is 0; otherwise it posts a tab-change event through the injected EventBus.
 * Type 202 clears the account's stored notification fetch results. Every branch reaches finish(),
 * and a 201 intent with no TAB_IDS finishes early.
 */
package com.fennoria.android_main.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.android_core.EventBus
import com.fennoria.android_core.StaticData
import com.fennoria.android_core.repository.NotificationRepository
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.domain.AccountId
import com.fennoria.domain.DeckType
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TabId
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 通知から渡された Intent を受け取るためのActivity
 *
 * 通知から起動する場合はこっちで仲介役を果たす
 */
class IntentAccepterForNotification : FragmentActivity(), KoinComponent {

    private val eventBus: EventBus by inject()
    private val activityProvider: ActivityProvider by inject()

    private val logger = MyLogger("IntentAccepterForNotification")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing intent or a missing extra both yield 0, which matches no branch and ends in
        // the error log below.
        val type = intent?.getIntExtra("NOTIFICATION_TYPE", 0) ?: 0
        logger.dd { "homeCount(${StaticData.sHomeCount}), type[$type]" }
        when (type) {
            // 指定タブを表示する
            201 -> {
                val tabIds = intent?.getStringArrayExtra("TAB_IDS")
                if (tabIds == null) {
                    logger.ee("invalid tab ids (null)")
                    // Returning here skips the finish() at the end, so it is called before
                    // returning when TAB_IDS is missing.
                    finish()
                    return
                }

                // A missing ACCOUNT_ID becomes "-1", and a missing instance name falls back to the
                // twitter instance's rawValue, so the main-activity intent is still built.
                val accountId = AccountId(
                    intent?.getStringExtra("ACCOUNT_ID")
                        ?: "-1"
                )
                val instanceName =
                    InstanceName(intent?.getStringExtra("ACCOUNT_INSTANCE_NAME") ?: InstanceName.twitter.rawValue)
                // Each string is parsed with toLong, so ["3","7"] becomes [TabId(3), TabId(7)];
                // these parsed ids are only used for the debug log.
                val tabIdTypedArray = tabIds.map { TabId(it.toLong()) }.toTypedArray()
                logger.dd { describeTabIds(tabIdTypedArray, accountId) }

                // The account id is combined with the instance name because
                // createMainActivityIntent takes the combined form.
                val accountIdWIN = accountId.withInstance(instanceName)
                val intentToMain = activityProvider.createMainActivityIntent(this, DeckType.FILTERED_HOME, accountIdWIN)
                // The original string array is forwarded unchanged, not the parsed TabId array.
                intentToMain.putExtra("TAB_IDS", tabIds)
                startActivity(intentToMain)
            }

            1 -> {
                // A count of 0 starts a fresh main activity for the default Twitter account; a
                // non-zero count sends only an EventBus event and starts no activity.
                if (StaticData.sHomeCount == 0) {
                    logger.dd { describeNormalLaunch() }
                    val intentToMain = activityProvider.createMainActivityIntentForTwitter(
                        this,
                        DeckType.HOME,
                        AccountId.DEFAULT
                    )
                    // The type (always 1 here) is forwarded so the started activity can tell it
                    // came from this notification path.
                    intentToMain.putExtra("NOTIFICATION_TYPE", type)
                    startActivity(intentToMain)
                } else {
                    logger.dd { describeTabChange(type) }
                    // The send runs inside a coroutine on this activity's lifecycleScope, which is
                    // launched just before finish() at the end of onCreate.
                    lifecycleScope.launch {
                        eventBus.sendChangeTabToReplyEvent()
                    }
                }
            }

            // 通知のスワイプによる削除
            202 -> {
                val accountId = AccountId(
                    intent.getStringExtra("ACCOUNT_ID") ?: "-1"
                )
                val instanceName =
                    InstanceName(
                        intent.getStringExtra("ACCOUNT_INSTANCE_NAME")
                            ?: InstanceName.twitter.rawValue
                    )
                logger.dd { describeAccountRemoval(accountId, instanceName) }
                val accountIdWIN = accountId.withInstance(instanceName)
                // An empty list is saved as the fetch results for this account and instance,
                // through a repository built on the spot with this activity as context.
                NotificationRepository(logger, this)
                    .saveFetchResultsOnNotification(accountIdWIN, emptyList())
            }

            else -> {
                logger.ee("type不正[$type]")
            }
        }

        // 処理を終了する
        finish()
    }

    /**
     * These helpers only build log text; because they are called inside logger.dd lambdas, the
     * strings are built only if the logger evaluates the lambda.
     */
    internal companion object {
        private fun describeTabIds(tabIds: Array<TabId>, accountId: AccountId) =
            "tabIds[${tabIds.joinToString { describeTabId(it) }}], accountId[$accountId]"

        /**
         * Uses TabId's own string form for each id in the joined list.
         */
        internal fun describeTabId(it: TabId): CharSequence = "$it"

        private fun describeNormalLaunch() = "ホームがないので通常起動"

        private fun describeTabChange(type: Int) = "ホームがあるのでEventBusでタブ変更: type[$type]"

        private fun describeAccountRemoval(
            accountId: AccountId,
            instanceName: InstanceName
        ) = "スワイプによる削除: accountId[$accountId], instanceName[$instanceName]"
    }
}
