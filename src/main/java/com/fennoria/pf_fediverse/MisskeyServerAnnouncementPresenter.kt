/*
 * Adapts Misskey server announcements to the shared ServerAnnouncementPresenter interface for the
 * main account. loadAnnouncements fetches the raw list through the use case, stores it in a state
 * flow and derives the has-any and has-unread flags from it, while the announcements flow converts
 * that raw list into AnnouncementData for the UI. dismissAllAnnouncements marks each unread entry
 * read through the Misskey client, one call at a time, then force-reloads so every flow reflects
 * the server state. loadAnnouncementsJson reads JSON from the repository separately, and
 * toggleReaction only logs.
 */
package com.fennoria.pf_fediverse

import com.fennoria.core.api.AnnouncementData
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.api.ServerAnnouncementPresenter
import com.fennoria.ui_core.util.CoroutineUtil2
import com.fennoria.core_fediverse.usecase.LoadMisskeyAnnouncementsUseCase
import misskey4j.entity.Announcements
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

/**
 * Misskey用のServerAnnouncementPresenter実装
 * Misskeyのお知らせ機能を統一インターフェース経由で提供する
 */
class MisskeyServerAnnouncementPresenter(
    private val mainViewModel: MainViewModel
) : ServerAnnouncementPresenter {

    /**
     * Resolved from the view model on first use, so it is not touched during construction.
     */
    private val logger by lazy { mainViewModel.logger }

    // Misskey固有: Misskey形式のお知らせ一覧
    private val _misskeyAnnouncements = MutableStateFlow<List<Announcements>?>(null)
    /**
     * Null means nothing has loaded yet or the last load failed, which is distinct from an empty
     * list.
     */
    val misskeyAnnouncements: StateFlow<List<Announcements>?> = _misskeyAnnouncements.asStateFlow()

    private val _hasUnreadAnnouncements = MutableStateFlow(false)
    private val _hasAnnouncements = MutableStateFlow(false)
    /**
     * True only while dismissAllAnnouncements runs; its finally block resets it.
     */
    private val _isDismissing = MutableStateFlow(false)
    private val _processingReaction = MutableStateFlow<Pair<String, String>?>(null)

    /**
     * Built once per presenter on first load and reused across later loads.
     */
    private val loadMisskeyAnnouncementsUseCase by lazy {
        LoadMisskeyAnnouncementsUseCase(logger)
    }

    override val hasUnreadAnnouncements: StateFlow<Boolean> = _hasUnreadAnnouncements.asStateFlow()

    override val hasAnnouncements: StateFlow<Boolean> = _hasAnnouncements.asStateFlow()

    override val isDismissing: StateFlow<Boolean> = _isDismissing.asStateFlow()

    override val processingReaction: StateFlow<Pair<String, String>?> = _processingReaction.asStateFlow()

    /**
     * A null raw list becomes an empty list here, so collectors cannot tell "not loaded" from "no
     * announcements". Read is true only when isRead is exactly true, so a null isRead shows as
     * unread.
     */
    override val announcements: Flow<List<AnnouncementData>> =
        _misskeyAnnouncements.map { misskeyList ->
            misskeyList?.map { misskeyAnnouncement ->
                // AnnouncementDataへの変換
                AnnouncementData(
                    id = misskeyAnnouncement.id,
                    title = misskeyAnnouncement.title,
                    content = misskeyAnnouncement.text,
                    publishedAt = misskeyAnnouncement.createdAt,
                    read = misskeyAnnouncement.isRead == true,
                    reactionsCount = 0, // Misskeyはリアクションなしなので0
                    reactions = emptyList(),
                    isMfm = true,
                )
            } ?: emptyList()
        }

    /**
     * 全てのお知らせを既読にする
     */
    override suspend fun dismissAllAnnouncements(): Boolean {
        return try {
            // Set before the early returns below, so the finally block clears it on those paths
            // too.
            _isDismissing.value = true

            val accountIdWIN = mainViewModel.accountProvider.mainAccountIdWIN

            // 現在の未読お知らせを取得
            val currentAnnouncements = _misskeyAnnouncements.value ?: return false
            // Uses the same rule as loadAnnouncements, where a null isRead counts as unread.
            val unreadAnnouncements = currentAnnouncements.filter { it.isRead != true }

            if (unreadAnnouncements.isEmpty()) {
                logger.dd { "dismissAllAnnouncements: no unread announcements" }
                return true
            }

            logger.dd { "dismissAllAnnouncements: start, targetCount=${unreadAnnouncements.size}" }

            // 各お知らせを既読にする（LastMisskeyRequestDelegate経由）
            val misskeyService = com.fennoria.core_fediverse.util.MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)

            // The calls run sequentially. An exception stops the loop and makes the method return
            // false, but announcements marked earlier stay read on the server. With 5 unread
            // entries, the 200 ms waits plus the 500 ms pause add at least 1.5 s before the
            // reload.
            for (announcement in unreadAnnouncements) {
                // API呼出を記録（readAnnouncement endpoint）
                val delegate = com.fennoria.core_fediverse.LastMisskeyRequestDelegate(logger)
                delegate.withProfile(
                    "/mk/read-announcement",
                    "readAnnouncement"
                ) {
                    misskeyService.announcements().readAnnouncement(announcement.id)
                }
                // 各呼び出しの間に小さなディレイを入れる
                kotlinx.coroutines.delay(200)
            }

            // 既読処理後にお知らせを再取得して状態を更新
            kotlinx.coroutines.delay(500)
            // forceReload bypasses cached data so the new read state is fetched. loadAnnouncements
            // catches its own errors, so a failed reload still lets this method return true.
            loadAnnouncements(forceReload = true)

            logger.dd { "dismissAllAnnouncements: completed successfully" }
            true
        } catch (e: Exception) {
            logger.ee("dismissAllAnnouncements failed", e)
            false
        } finally {
            _isDismissing.value = false
        }
    }

    /**
     * お知らせを再読み込み（キャッシュチェック付き）
     */
    override suspend fun loadAnnouncements(forceReload: Boolean) {
        try {
            val accountIdWIN = mainViewModel.accountProvider.mainAccountIdWIN
            logger.dd { "loadMisskeyAnnouncements: accountIdWIN=$accountIdWIN, forceReload=$forceReload" }

            val misskeyResult = loadMisskeyAnnouncementsUseCase.loadAsync(accountIdWIN, forceReload)
            // A null result sets both flags to false and stores null in the list.
            _hasAnnouncements.value = misskeyResult?.isNotEmpty() ?: false
            _hasUnreadAnnouncements.value = misskeyResult?.any { it.isRead != true } ?: false
            // The flags are assigned before the list, so a collector may briefly see the new flags
            // alongside the old announcements.
            _misskeyAnnouncements.value = misskeyResult
            logger.dd { "loadMisskeyAnnouncements: loaded ${misskeyResult?.size} announcements" }
        } catch (e: Exception) {
            logger.ee("loadMisskeyAnnouncements failed", e)
            // エラー時はフラグと値をリセット
            _hasAnnouncements.value = false
            _hasUnreadAnnouncements.value = false
            _misskeyAnnouncements.value = null
        }
    }

    /**
     * お知らせのJSONをリポジトリから取得する
     * 失敗時はnullを返す
     */
    override suspend fun loadAnnouncementsJson(preferCache: Boolean): String? {
        return try {
            // The repository call runs inside the network context. Any exception it raises yields
            // null below.
            CoroutineUtil2.withNetworkContext {
                val accountIdWIN = mainViewModel.accountProvider.mainAccountIdWIN
                val repository = com.fennoria.core_fediverse.repository.MkyAnnouncementsRepository(accountIdWIN, logger)
                // Passes the negation of preferCache, so preferring the cache sends false.
                repository.loadJsonAsync(!preferCache)
            }
        } catch (e: Exception) {
            logger.ee("loadAnnouncementsJson failed", e)
            null
        }
    }

    /**
     * ユーザーリアクションを切り替える
     * 注意: Misskeyのお知らせ機能では、リアクション機能をサポートしていないためログ出力のみ行いfalseを返す
     */
    override suspend fun toggleReaction(noteId: String, reaction: String): Boolean {
        // Misskeyのお知らせ機能では、リアクション機能をサポートしていない
        logger.dd { "toggleReaction: Misskey announcements do not support reactions" }
        // Returns false for every noteId and reaction, and no state flow changes.
        return false
    }
}
