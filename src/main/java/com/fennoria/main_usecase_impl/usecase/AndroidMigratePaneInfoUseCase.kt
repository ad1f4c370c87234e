/*
 * Brings each account's saved tab deck up to date when the app's version code differs from the
 * revision recorded on the last run. migrate() compares the two numbers and, for each account,
 * loads the deck through DeckFactory. It then passes the deck through migrateByRevision and
 * migrateForOldPaneType, and saves the deck and notifies the backup manager only if either one
 * changed it. The recorded revision is the same for all accounts, and the new one is stored only
 * after the loop has gone through every account.
 */
package com.fennoria.main_usecase_impl.usecase

import com.fennoria.core.api.EditionDetector
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Deck
import com.fennoria.domain.Edition
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import jp.quasatro.util.PlatformBackupManager
import jp.quasatro.util.VersionInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Gets the account repository and edition detector from Koin; only the logger comes through the
 * constructor.
 */
class AndroidMigratePaneInfoUseCase(
    private val logger: MyLogger,
) : KoinComponent {
    private val accountRepository: com.fennoria.auth_api.AccountRepository by inject()
    /**
     * Lazy, so editionDetector is read on first use in a migration step and not while the object
     * is being built.
     */
    private val edition: Edition by lazy { editionDetector.edition }
    private val editionDetector: EditionDetector by inject()

    /**
     * Each step runs only when the recorded revision is below its threshold, so a deck recorded
     * long ago goes through every later step in this order in one pass. Returns true if any step
     * changed the deck.
     */
    private fun migrateByRevision(
        baseRevision: Int,
        deck: Deck,
        accountId: AccountIdWIN,
        serviceType: ServiceType,
    ): Boolean {
        // 下1桁を除いたリビジョンで比較する
        val revision = baseRevision / 10
        // The last digit is dropped before comparing, so a baseRevision of 108395 becomes 10839,
        // which is below 10840 and runs the first step. A recorded 0 runs every step whose service
        // or edition matches.
        logger.dd { "baseRevision[$revision]" }
        var updateTabs = false
        // Every insertion step first checks whether that pane type is already present and skips if
        // so, which lets a step run again without adding duplicates.
        if (revision < 10840 && serviceType.isMisskey()) {
            // 通知タブの追加
            run {
                if (deck.value.any { it.type == PaneType.MKY_NOTIFICATIONS }) {
                    return@run
                }
                logger.ii("通知タブがないので追加する")
                // The pane goes right after the home timeline; indexOfFirst returns -1 when there
                // is none, and then the pane is appended to the end.
                deck.value.indexOfFirst { it.type == PaneType.MKY_HOME_TIMELINE }.let {
                    if (it >= 0) {
                        deck.value.add(it + 1, PaneInfoImpl(PaneType.MKY_NOTIFICATIONS))
                    } else {
                        deck.add(PaneInfoImpl(PaneType.MKY_NOTIFICATIONS))
                    }
                }
                updateTabs = true
            }
        }
        // The search pane goes to index 0, in front of every existing pane.
        if (revision < 10940 && serviceType.isMisskey()) {
            // 検索タブの追加
            run {
                if (deck.value.any { it.type == PaneType.MKY_SEARCH }) {
                    return@run
                }
                logger.ii("検索タブがないので追加する")
                deck.value.add(0, PaneInfoImpl(PaneType.MKY_SEARCH))
                updateTabs = true
            }
        }
        // Lists goes after search, channels after lists, antennas after channels and clips after
        // antennas. Each step sees the panes earlier steps added in this same pass. For a Misskey
        // deck recorded at 10000 with a home timeline and none of these panes, the result starts
        // with trend, search, lists, channels, antennas, clips, and notifications ends up after
        // home.
        if (revision < 11040) {
            val prevTab = PaneType.MKY_SEARCH
            val newTab = PaneType.MKY_LISTS
            if (serviceType.isMisskey()) {
                // リストタブの追加
                run {
                    if (deck.value.any { it.type == newTab }) {
                        return@run
                    }
                    logger.ii("リストタブがないので追加する")
                    deck.value.indexOfFirst { it.type == prevTab }.let {
                        if (it >= 0) {
                            deck.value.add(it + 1, PaneInfoImpl(newTab))
                        } else {
                            deck.add(PaneInfoImpl(newTab))
                        }
                    }
                    updateTabs = true
                }
            }
        }
        if (revision < 11070) {
            val prevTab = PaneType.MKY_LISTS
            val newTab = PaneType.MKY_CHANNELS
            if (serviceType.isMisskey()) {
                // チャンネルタブの追加
                run {
                    if (deck.value.any { it.type == newTab }) {
                        return@run
                    }
                    logger.ii("チャンネルタブがないので追加する")
                    deck.value.indexOfFirst { it.type == prevTab }.let {
                        if (it >= 0) {
                            deck.value.add(it + 1, PaneInfoImpl(newTab))
                        } else {
                            deck.add(PaneInfoImpl(newTab))
                        }
                    }
                    updateTabs = true
                }
            }
        }
        if (revision < 11260) {
            val prevTab = PaneType.MKY_CHANNELS
            val newTab = PaneType.MKY_ANTENNAS
            if (serviceType.isMisskey()) {
                // アンテナタブの追加
                run {
                    if (deck.value.any { it.type == newTab }) {
                        return@run
                    }
                    logger.ii("アンテナタブがないので追加する")
                    deck.value.indexOfFirst { it.type == prevTab }.let {
                        if (it >= 0) {
                            deck.value.add(it + 1, PaneInfoImpl(newTab))
                        } else {
                            deck.add(PaneInfoImpl(newTab))
                        }
                    }
                    updateTabs = true
                }
            }
        }
        // Trend is inserted at index 0 after search was, so it ends up in front of search.
        if (revision < 11470) {
            val newTab = PaneType.MKY_TREND
            if (serviceType.isMisskey()) {
                // トレンドタブの追加
                run {
                    if (deck.value.any { it.type == newTab }) {
                        return@run
                    }
                    logger.ii("トレンドタブがないので追加する")
                    deck.value.add(0, PaneInfoImpl(newTab))
                    updateTabs = true
                }
            }
        }
        if (revision < 11510) {
            val prevTab = PaneType.MKY_ANTENNAS
            val newTab = PaneType.MKY_CLIPS
            if (serviceType.isMisskey()) {
                // クリップタブの追加
                run {
                    if (deck.value.any { it.type == newTab }) {
                        return@run
                    }
                    logger.ii("クリップタブがないので追加する")
                    deck.value.indexOfFirst { it.type == prevTab }.let {
                        if (it >= 0) {
                            deck.value.add(it + 1, PaneInfoImpl(newTab))
                        } else {
                            deck.add(PaneInfoImpl(newTab))
                        }
                    }
                    updateTabs = true
                }
            }
        }
        // Bluesky feeds go after notifications, and the chat list step below then places its pane
        // after feeds.
        if (revision < 12670) {
            val prevTab = PaneType.BS_NOTIFICATIONS
            val newTab = PaneType.BS_FEEDS
            if (serviceType.isBluesky()) {
                // フィードタブの追加
                run {
                    if (deck.value.any { it.type == newTab }) {
                        return@run
                    }
                    logger.ii("フィードタブがないので追加する")
                    deck.value.indexOfFirst { it.type == prevTab }.let {
                        if (it >= 0) {
                            deck.value.add(it + 1, PaneInfoImpl(newTab))
                        } else {
                            deck.add(PaneInfoImpl(newTab))
                        }
                    }
                    updateTabs = true
                }
            }
        }
        if (revision < 13410) {
            val prevTab = PaneType.BS_FEEDS
            val newTab = PaneType.BS_CHAT_LIST
            if (serviceType.isBluesky()) {
                // メッセージ一覧タブの追加
                run {
                    if (deck.value.any { it.type == newTab }) {
                        return@run
                    }
                    logger.ii("メッセージ一覧タブがないので追加する")
                    deck.value.indexOfFirst { it.type == prevTab }.let {
                        if (it >= 0) {
                            deck.value.add(it + 1, PaneInfoImpl(newTab))
                        } else {
                            deck.add(PaneInfoImpl(newTab))
                        }
                    }
                    updateTabs = true
                }
            }
        }
        // Gated by edition, not by service type, so every account's deck in that edition gets the
        // like pane appended at the end.
        if (revision < 13740) {
            val newTab = PaneType.TW_LIKE
            if (edition.isついぺんリサーチ) {
                // リサーチ対応
                run {
                    if (deck.value.any { it.type == newTab }) {
                        return@run
                    }
                    logger.dd { "いいね追加" }
                    deck.add(PaneInfoImpl(newTab))
                    updateTabs = true
                }
            }
        }
        // There is no presence check in this method. updateTabs becomes true whenever the
        // condition holds, so in editions with Twitter support every deck recorded below 13750 is
        // saved, whatever addBookmarkTabAfterLikeTab does.
        if (revision < 13750 && edition.hasTwitterSupport) {
            DeckFactory.addBookmarkTabAfterLikeTab(deck)
            updateTabs = true
        }
        // The edition gate comes first, then the revision, then the account's service type.
        if (edition.hasタイッツーSupport) {
            if (revision < 14060) {
                val prevTab = PaneType.TAI_TREND
                val newTab = PaneType.TAI_NEWS
                if (serviceType.isTaittsuu()) {
                    // ニュースタブ追加（トレンドタブの次）
                    run {
                        if (deck.value.any { it.type == newTab }) {
                            return@run
                        }
                        logger.ii("ニュースタブがないので追加する")
                        deck.value.indexOfFirst { it.type == prevTab }.let {
                            if (it >= 0) {
                                deck.value.add(it + 1, PaneInfoImpl(newTab))
                            } else {
                                deck.add(PaneInfoImpl(newTab))
                            }
                        }
                        updateTabs = true
                    }
                }
            }
        }
        // The followed-hashtags pane goes after the Mastodon lists pane, or to the end if the deck
        // has no lists pane.
        if (revision < 15090 && serviceType.isMastodon()) {
            // Mastodon フォローしているハッシュタグタブ
            run {
                val newTab = PaneType.MST_FOLLOWING_HASHTAGS
                if (deck.value.any { it.type == newTab }) {
                    return@run
                }
                logger.ii("ハッシュタグ一覧タブがないので追加する")
                deck.value.indexOfFirst { it.type == PaneType.MST_LISTS }.let {
                    if (it >= 0) {
                        deck.value.add(it + 1, PaneInfoImpl(newTab))
                    } else {
                        deck.add(PaneInfoImpl(newTab))
                    }
                }
                updateTabs = true
            }
        }
        // The Bluesky bookmark pane goes after the Bluesky lists pane, or to the end if the deck
        // has none.
        if (revision < 15280 && serviceType.isBluesky()) {
            run {
                val newTab = PaneType.BS_BOOKMARK
                if (deck.value.any { it.type == newTab }) {
                    return@run
                }
                logger.ii("ブックマーク一覧タブがないので追加する")
                deck.value.indexOfFirst { it.type == PaneType.BS_LISTS }.let {
                    if (it >= 0) {
                        deck.value.add(it + 1, PaneInfoImpl(newTab))
                    } else {
                        deck.add(PaneInfoImpl(newTab))
                    }
                }
                updateTabs = true
            }
        }
        return updateTabs
    }

    /**
     * Visits each pane, but the when has only an else branch, so nothing changes and the result is
     * false.
     */
    private fun migrateForOldPaneType(deck: Deck): Boolean {
        for (i in 0 until deck.size) {
            val info = deck.value[i]
            when (info.type) {
                else -> {
                    // 移行対象の古いタブ種別はない
                }
            }
        }
        return false
    }

    /**
     * Returns true whenever the recorded and current revisions differ, even if no deck needed
     * changing. Returns false with no work when they match.
     */
    fun migrate(): Boolean {
        // アプリのバージョン
        val currentRevision = VersionInfo.getVersionInfo()?.code ?: 0

        // 前回記録したリビジョン
        val latestRevision = TPConfig2.getLastRevision(0)

        // A missing version info gives 0, and getLastRevision(0) gives 0 when nothing is recorded.
        // If both are 0, they match and migration is skipped.
        logger.dd { "start: 記録リビジョン[$latestRevision], 現在のリビジョン[$currentRevision], edition[${edition}]" }

        // リビジョンに変化があった場合のみ処理
        if (latestRevision != currentRevision) {
            // アカウントごとに処理
            val accounts = accountRepository.accounts
            logger.dd { "accounts: ${accounts.size}" }
            // A new DeckFactory loads each account's deck, so each deck is changed and saved on
            // its own.
            for (account in accounts) {
                val accountId = account.accountIdWIN
                val deck = DeckFactory(logger).load(accountId)
                // An empty deck is skipped, so no migration step fills in panes for an account
                // without saved tabs.
                if (deck.isEmpty()) continue
                val n = deck.size
                logger.dd { "[@${account.screenName}($accountId)] 記録リビジョン[$latestRevision], 現在のリビジョン[$currentRevision], n[$n]" }
                // The recorded revision, not the current one, decides which steps run.
                var updateTabs = migrateByRevision(
                    latestRevision,
                    deck,
                    accountId,
                    account.serviceType
                )

                // Runs even when the revision steps already changed the deck; either result being
                // true causes a save.
                val updateTabs2 = migrateForOldPaneType(deck)
                if (updateTabs2) {
                    updateTabs = true
                }

                if (updateTabs) {
                    // タブ状態の変更を保存し、バックアップに通知する
                    logger.ii("[@${account.screenName}(${accountId})] タブ保存: 記録リビジョン[${latestRevision}], 現在のリビジョン[${currentRevision}], n[${n}->${deck.size}]")
                    // The deck is saved before the backup manager is notified, so any backup made
                    // after the notice sees the saved tabs.
                    deck.save(accountId)
                    PlatformBackupManager.notifyDataChanged()
                }
            }

            // リビジョンの保存
            TPConfig2.saveLastRevision(currentRevision)
        }
        // If an account throws partway through, the new revision is never saved, because that
        // happens after the loop. The next call then repeats the migration, and the presence
        // checks keep panes from being added twice.
        return latestRevision != currentRevision
    }
}
