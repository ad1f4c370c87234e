/*
 * Upgrades each account's saved deck of tabs when the app's version code differs from the last
 * recorded revision. migrate loads every account's deck through DeckFactory and runs
 * migrateByRevision and migrateForOldPaneType on it. It saves only decks reported as changed,
 * flags backup data as changed, and then records the current version code. migrateByRevision
 * applies each step whose threshold is above the stored revision divided by ten, with most steps
 * also gated by edition or service type. Most steps add a tab only when none of that type exists,
 * and several place the new tab next to a tab that an earlier step may just have added, so step
 * order matters.
 */
package com.fennoria.main_usecase_impl.usecase

import android.content.Context

import com.fennoria.auth_api.AccountRepository
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Deck
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.shared_core.TPConfig

import jp.quasatro.util.MyLogger
import jp.quasatro.util.VersionInfo

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The logger is passed in, while the account repository and edition detector are resolved through
 * Koin on first access.
 */
internal class MigratePaneInfoUseCase(
    private val logger: MyLogger,
) : KoinComponent {
    private val accountRepository: AccountRepository by inject()
    private val editionDetector: EditionDetector by inject()
    /**
     * This is lazy, so the detector is first queried when migrate logs the edition type. The value
     * is then reused for every account and step.
     */
    private val editionType by lazy { editionDetector.editionType }

    // バージョンごとの対応（アップグレード時に更新すべきことを記述）
    fun migrate(context: Context): Boolean {
        // A null version info yields 0. That still differs from any nonzero stored revision, so
        // the migration steps run.
        val codeVersion = VersionInfo.getVersionInfo(context)?.code ?: 0
        val lastRevision = TPConfig.getLastRevision(0)

        logger.dd {
            "start: 記録リビジョン[$lastRevision], 現在のリビジョン[$codeVersion], editionType[$editionType]"
        }

        // The comparison is inequality, so a downgrade (stored revision higher than the current
        // one) also triggers the migration loop.
        if (lastRevision != codeVersion) {
            // 各アカウントごとに処理

            val accounts = accountRepository.getAccounts()
            logger.dd { "accounts: ${accounts.size}" }

            for (account in accounts) {
                val accountIdWIN = account.accountIdWIN
                // A fresh DeckFactory is built per account. The deck it loads is mutated in place
                // by both migration functions before being saved.
                val deckFactory = DeckFactory(logger)
                val deck = deckFactory.load(accountIdWIN)

                // 存在するデッキに対しての処理
                if (!deck.isEmpty()) {
                    val n = deck.size
                    logger.dd { "[@${account.screenName}($accountIdWIN)] 記録リビジョン[$lastRevision], 現在のリビジョン[$codeVersion], n[$n]" }

                    // Both results are stored before the check so that both functions always run.
                    // Writing them inline with || would skip migrateForOldPaneType whenever the
                    // first returned true.
                    val migratedByRevision = migrateByRevision(lastRevision, deck, accountIdWIN, account.serviceType)
                    val migratedForOldPaneType = migrateForOldPaneType(deck)

                    // Only a reported change triggers the save and the backup flag. The instance
                    // cache deletion in migrateByRevision never sets the flag by itself.
                    if (migratedByRevision || migratedForOldPaneType) {
                        val screenName = account.screenName
                        logger.ii("[@$screenName($accountIdWIN)] タブ保存: 記録リビジョン[$lastRevision], 現在のリビジョン[$codeVersion], n[$n->${deck.size}]")
                        // デッキ（タブ）保存
                        deck.save(accountIdWIN)
                        // バックアップ対象に
                        TPConfig.setDataChangedBackupManager(context)
                    }
                }
            }

            // The revision is recorded only after every account is processed. If the loop throws,
            // the next start retries all steps, and the absence checks keep most tab additions
            // from duplicating.
            TPConfig.saveLastRevision(codeVersion)
        }

        // The result reports only that the revision differed, not whether any deck was actually
        // changed or saved.
        return lastRevision != codeVersion
    }

    private fun migrateByRevision(
        lastRevision: Int,
        deck: Deck,
        accountIdWIN: AccountIdWIN,
        serviceType: ServiceType,
    ): Boolean {
        var migrated = false

        // Integer division drops the last digit of the stored revision. For example, 100500 gives
        // 10050, so the search-tab step (< 10050) is skipped but the bookmark step (< 10240) runs.
        val baseRevision = lastRevision / 10
        logger.dd { "baseRevision[$baseRevision]" }

        // リスト一覧タブがなければ追加する
        if (baseRevision < 9990 && editionType.isぞーぺん) {
            // Each step checks the whole deck for its pane type first, so a user who already has
            // the tab is not given a second one.
            if (deck.value.find { it.type == PaneType.MST_LISTS } == null) {
                logger.ii("リスト一覧タブがないので追加する")
                deck.add(PaneInfoImpl(PaneType.MST_LISTS))
                migrated = true
            }
        }

        // 検索タブ追加
        if (baseRevision < 10050 && editionType.isぞーぺん) {
            // 検索タブがなければ追加する
            val paneInfo = deck.value.find { it.type == PaneType.MST_SEARCH }
            if (paneInfo == null) {
                logger.ii("検索タブがないので追加する")
                deck.add(PaneInfoImpl(PaneType.MST_SEARCH))
                migrated = true
            }
        }

        // ぞーぺん　ブックマークタブ追加
        if (baseRevision < 10240 && editionType.isぞーぺん) {
            // ブックマークタブがなければ、「いいね」タブの位置（「いいね」タブの前）に追加する
            if (deck.value.none { it.type == PaneType.MST_BOOKMARK }) {
                logger.ii("ブックマークタブがないので追加する")

                // Inserting at the favorite tab's own index shifts that tab right, so the bookmark
                // tab ends up directly before it.
                val likeTabIndex = deck.value.indexOfFirst { it.type == PaneType.MST_FAVORITE }
                if (likeTabIndex >= 0) {
                    deck.value.add(likeTabIndex, PaneInfoImpl(PaneType.MST_BOOKMARK))
                } else {
                    deck.add(PaneInfoImpl(PaneType.MST_BOOKMARK))
                }
                migrated = true
            }
        }

        // ぞーぺん　インスタンスキャッシュの削除
        if (baseRevision < 10600 && editionType.isぞーぺん) {
            // The cache is deleted once per migrated account, keyed by that account's instance
            // name. Accounts that share an instance hit the same name again, and only the result
            // is logged.
            val repository = MstInstanceInfoRepository(logger, accountIdWIN.instanceName)
            val result = repository.deleteCacheFile()
            logger.ii("インスタンスキャッシュ削除(${accountIdWIN.instanceName})[$result]")
        }

        // 全Misskeyアカウントに「通知」タブを追加
        // - ホームの下
        // - 最下段
        if (baseRevision < 10840 && serviceType.isMisskey()) {
            if (deck.value.none { it.type == PaneType.MKY_NOTIFICATIONS }) {
                logger.ii("通知タブがないので追加する")

                // 追加
                val homeTabIndex = deck.value.indexOfFirst { it.type == PaneType.MKY_HOME_TIMELINE }
                if (homeTabIndex >= 0) {
                    // The next Misskey steps chain their insertion points. For a deck of just
                    // [HOME] with baseRevision 10800, the result is TREND, SEARCH, LISTS,
                    // CHANNELS, ANTENNAS, CLIPS, HOME, NOTIFICATIONS.
                    deck.value.add(homeTabIndex + 1, PaneInfoImpl(PaneType.MKY_NOTIFICATIONS))
                } else {
                    deck.add(PaneInfoImpl(PaneType.MKY_NOTIFICATIONS))
                }
                migrated = true
            }
        }

        // - Misskey
        //   - (新規) 検索 タブ
        if (baseRevision < 10940 && serviceType.isMisskey()) {
            if (deck.value.none { it.type == PaneType.MKY_SEARCH }) {
                logger.ii("検索タブがないので追加する")
                // Index 0 puts the search tab first. The later lists step uses this tab's position
                // as its anchor.
                deck.value.add(0, PaneInfoImpl(PaneType.MKY_SEARCH))
                migrated = true
            }
        }

        // - Misskey
        //   - (新規) リストタブ
        if (baseRevision < 11040 && serviceType.isMisskey()) {
            val targetPaneType = PaneType.MKY_LISTS
            if (deck.value.none { it.type == targetPaneType }) {
                logger.ii("リストタブがないので追加する")
                // This anchors on MKY_SEARCH, which the previous step may have just inserted.
                // Moving that step below this one would change where the lists tab lands.
                val tabIndex = deck.value.indexOfFirst { it.type == PaneType.MKY_SEARCH }
                if (tabIndex >= 0) {
                    deck.value.add(tabIndex + 1, PaneInfoImpl(targetPaneType))
                } else {
                    deck.add(PaneInfoImpl(targetPaneType))
                }
                migrated = true
            }
        }

        // - Misskey
        //   - (新規) チャンネル タブ
        if (baseRevision < 11070) {
            val targetPaneType = PaneType.MKY_CHANNELS
            if (serviceType.isMisskey()) {
                if (deck.value.none { it.type == targetPaneType }) {
                    logger.ii("チャンネルタブがないので追加する")
                    val tabIndex = deck.value.indexOfFirst { it.type == PaneType.MKY_LISTS }
                    if (tabIndex >= 0) {
                        deck.value.add(tabIndex + 1, PaneInfoImpl(targetPaneType))
                    } else {
                        deck.add(PaneInfoImpl(targetPaneType))
                    }
                    migrated = true
                }
            }
        }

        // - Misskey
        //   - (新規) アンテナ タブ
        if (baseRevision < 11260) {
            val targetPaneType = PaneType.MKY_ANTENNAS
            if (serviceType.isMisskey()) {
                if (deck.value.none { it.type == targetPaneType }) {
                    logger.ii("アンテナタブがないので追加する")
                    val tabIndex = deck.value.indexOfFirst { it.type == PaneType.MKY_CHANNELS }
                    if (tabIndex >= 0) {
                        deck.value.add(tabIndex + 1, PaneInfoImpl(targetPaneType))
                    } else {
                        deck.add(PaneInfoImpl(targetPaneType))
                    }
                    migrated = true
                }
            }
        }

        // - Misskey
        //   - (新規) トレンドタブ
        if (baseRevision < 11470) {
            val targetPaneType = PaneType.MKY_TREND
            if (serviceType.isMisskey()) {
                if (deck.value.none { it.type == targetPaneType }) {
                    logger.ii("トレンドタブがないので追加する")
                    // 先頭に追加する
                    deck.value.add(0, PaneInfoImpl(targetPaneType))
                    migrated = true
                }
            }
        }

        // - Misskeyアカウントに「クリップ」タブを追加
        // - アンテナの下
        if (baseRevision < 11510) {
            val targetPaneType = PaneType.MKY_CLIPS
            if (serviceType.isMisskey()) {
                if (deck.value.none { it.type == targetPaneType }) {
                    logger.ii("クリップタブがないので追加する")

                    // アンテナタブのあとに追加する
                    val antennaTabIndex = deck.value.indexOfFirst { it.type == PaneType.MKY_ANTENNAS }
                    if (antennaTabIndex >= 0) {
                        deck.value.add(antennaTabIndex + 1, PaneInfoImpl(targetPaneType))
                    } else {
                        deck.add(PaneInfoImpl(targetPaneType))
                    }

                    migrated = true
                }
            }
        }

        // - Blueskyアカウントに「フィード」タブを追加
        // - 通知タブの次
        if (baseRevision < 12670) {
            val targetPaneType = PaneType.BS_FEEDS
            if (serviceType.isBluesky()) {
                if (deck.value.none { it.type == targetPaneType }) {
                    logger.ii("フィードタブがないので追加する")

                    val notificationsTabIndex = deck.value.indexOfFirst { it.type == PaneType.BS_NOTIFICATIONS }
                    if (notificationsTabIndex >= 0) {
                        deck.value.add(notificationsTabIndex + 1, PaneInfoImpl(targetPaneType))
                    } else {
                        deck.add(PaneInfoImpl(targetPaneType))
                    }

                    migrated = true
                }
            }
        }

        // - Blueskyアカウントに「メッセージ」タブを追加
        // - フィードタブの次
        if (baseRevision < 13410) {
            val targetPaneType = PaneType.BS_CHAT_LIST
            if (serviceType.isBluesky()) {
                if (deck.value.none { it.type == targetPaneType }) {
                    logger.ii("メッセージ一覧タブがないので追加する")

                    val feedsTabIndex = deck.value.indexOfFirst { it.type == PaneType.BS_FEEDS }
                    if (feedsTabIndex >= 0) {
                        deck.value.add(feedsTabIndex + 1, PaneInfoImpl(targetPaneType))
                    } else {
                        deck.add(PaneInfoImpl(targetPaneType))
                    }

                    migrated = true
                }
            }
        }

        // - ついぺんリサーチ
        //   - 「いいね」タブの追加（なければ末尾に追加）
        if (baseRevision < 13740 && editionType.isついぺんリサーチ) {
            val targetPaneType = PaneType.TW_LIKE
            if (deck.value.none { it.type == targetPaneType }) {
                logger.dd { "いいね追加" }
                deck.add(PaneInfoImpl(targetPaneType))
                migrated = true
            }
        }

        // - ついぺん
        //   - 「ブックマーク」タブの追加（なければ、「いいね」タブの次に追加）
        if (baseRevision < 13750 && editionType.hasTwitterSupport) {
            // Any existence check happens inside the DeckFactory call, while migrated is set
            // unconditionally. As a result, every non-empty deck is saved when this step applies.
            DeckFactory.addBookmarkTabAfterLikeTab(deck)
            migrated = true
        }

        // - タイッツー
        //   - 「ニュース」タブの追加（なければ、「トレンド」タブの次に追加）
        if (editionType.hasタイッツーSupport && baseRevision < 14060) {
            val targetPaneType = PaneType.TAI_NEWS
            if (serviceType.isTaittsuu()) {
                if (deck.value.none { it.type == targetPaneType }) {
                    logger.ii("ニュースタブがないので追加する")
                    val tabIndex = deck.value.indexOfFirst { it.type == PaneType.TAI_TREND }
                    if (tabIndex >= 0) {
                        deck.value.add(tabIndex + 1, PaneInfoImpl(targetPaneType))
                    } else {
                        deck.add(PaneInfoImpl(targetPaneType))
                    }
                    migrated = true
                }
            }
        }

        return migrated
    }

    /**
     * The loop only reads each pane type and the function returns false for every deck. The save
     * decision in migrate therefore rests on migrateByRevision alone.
     */
    private fun migrateForOldPaneType(deck: Deck): Boolean {
        for (i in 0 until deck.size) {
            val tabInfo = deck.value[i]
            // 現在は置換対象のPaneTypeはない
            tabInfo.type
        }
        return false
    }
}
