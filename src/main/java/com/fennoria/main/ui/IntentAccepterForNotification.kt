/*
 * Receives launches from notifications and branches on the integer NOTIFICATION_TYPE extra: 1
 * opens or switches to the home tab, 201 launches a filtered home for an account, 202 clears the
 * notifications stored for an account after a swipe. Account id and instance name come from extras
 * with fallbacks of "-1" and the twitter instance. The activity has no UI; every branch ends at
 * finish(), except the missing TAB_IDS case, which returns before reaching it.
 */
package com.fennoria.main.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.domain.AccountId
import com.fennoria.domain.DeckType
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TabId
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_core.EventBus
import com.fennoria.shared_core.StaticData
import com.fennoria.shared_core.repository.NotificationRepository
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 通知からの起動を受け付け、通知種別ごとに処理を振り分ける。
 */
class IntentAccepterForNotification : ComponentActivity(), KoinComponent {
    private val eventBus: EventBus by inject()
    private val activityProvider: ActivityProvider by inject()
    private val logger = MyLogger("IntentAccepterForNotification")

    /**
     * Registered at construction, before the activity starts, and passed to the presenter for both
     * launcher arguments.
     */
    private val timelineLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Do nothing.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing intent or extra yields 0, which lands in the else branch and is logged as
        // invalid.
        val type = intent?.getIntExtra("NOTIFICATION_TYPE", 0) ?: 0

        logger.dd { "homeCount(${StaticData.sHomeCount}), type[$type]" }

        when (type) {
            // ホームタイムライン表示
            1 -> {
                // A home count of zero means no home is present, so the main activity is started
                // fresh on DeckType.HOME.
                if (StaticData.sHomeCount == 0) {
                    logger.dd { "ホームがないので通常起動" }
                    // ホームがなければ普通にアプリ起動し直す
                    val intent = activityProvider.createMainActivityIntentForTwitter(this, DeckType.HOME, AccountId.DEFAULT)
                    // The type is forwarded so the started activity can see which notification
                    // opened it.
                    intent.putExtra("NOTIFICATION_TYPE", type)
                    startActivity(intent)
                } else {
                    // Otherwise the running home is told to change tab; the event is sent from a
                    // coroutine in lifecycleScope.
                    logger.dd { "ホームがあるのでEventBusでタブ変更: type[$type]" }

                    // ホームがあればEventBus配信してタブ変更を行う
                    lifecycleScope.launch {
                        eventBus.sendChangeTabToReplyEvent()
                    }
                }
            }

            // フィルタ付きホーム表示
            201 -> {
                // Without TAB_IDS the branch logs and returns, so nothing is launched.
                val tabIds = intent.getStringArrayExtra("TAB_IDS") ?: run {
                    logger.ee("invalid tab ids (null)")
                    return
                }
                // A missing ACCOUNT_ID becomes "-1" and a missing instance name becomes the
                // twitter instance.
                val accountId = AccountId(intent.getStringExtra("ACCOUNT_ID") ?: "-1")
                val accountInstanceName = InstanceName(
                    intent.getStringExtra("ACCOUNT_INSTANCE_NAME") ?: InstanceName.twitter.rawValue)

                // Each id is parsed with toLong, so a non-numeric entry throws; the parsed array
                // only feeds the log line, while the presenter receives the original strings.
                val tabIdArray = tabIds.map { TabId(it.toLong()) }.toTypedArray()
                logger.dd {
                    "tabIds[${tabIdArray.joinToString(transform = { it.toString() })}], accountId[$accountId]"
                }

                // Mastodonの「フィルタ付きホーム」起動
                LaunchMstMainActivityPresenter(
                        this,
                        accountId.withInstance(accountInstanceName),
                        logger,
                        timelineLauncher,
                        timelineLauncher).launchFilteredHome(tabIds)
            }

            // 通知のスワイプによる削除
            202 -> {
                // 当アカウントと紐づけて保存されている通知を削除する
                val myselfAccountId = AccountId(intent.getStringExtra("ACCOUNT_ID") ?: "-1")

                val instanceName = InstanceName(
                        intent.getStringExtra("ACCOUNT_INSTANCE_NAME")
                                ?: InstanceName.twitter.rawValue
                )
                logger.dd {
                    "スワイプによる削除: accountId[$myselfAccountId], instanceName[$instanceName]"
                }

                val accountIdWithInstanceName = myselfAccountId.withInstance(instanceName)
                // Saving an empty list for this account and instance replaces whatever
                // notifications were stored for it.
                NotificationRepository(logger, this).saveFetchResultsOnNotification(
                        accountIdWithInstanceName,
                        listOf()
                )
            }

            else -> {
                // Any type other than 1, 201 or 202, including the default 0, only logs.
                logger.ee("type不正[$type]")
            }
        }

        // Closes this activity whichever branch ran.
        finish()
    }
}
