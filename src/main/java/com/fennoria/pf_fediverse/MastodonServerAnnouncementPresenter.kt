/*
 * Shows a Mastodon server's announcements through the shared presenter interface. The raw
 * Announcement list from the last load sits in one state flow, and the mapped AnnouncementData
 * list and the has-any and has-unread flags are all derived from it. Only loadAnnouncements writes
 * that list and those flags. dismissAllAnnouncements and toggleReaction call the server, wait,
 * then reload with forceReload. Both need a list already loaded: while it is null they return
 * false without any request. The busy flags they set are cleared in finally on every exit, early
 * returns included.
 */
package com.fennoria.pf_fediverse

import com.fennoria.core.api.AnnouncementData
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.api.ReactionData
import com.fennoria.core.api.ServerAnnouncementPresenter
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.repository.MstAnnouncementsRepository
import com.fennoria.core_fediverse.usecase.LoadMastodonAnnouncementsUseCase
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import torvanix.api.entity.Announcement
import torvanix.api.entity.EmojiReaction

/**
 * Mastodon のServerAnnouncementPresenterの実装
 * Mastodon特有のロジック（リアクション処理など）を含む
 */
class MastodonServerAnnouncementPresenter(
    private val mainViewModel: MainViewModel,
) : ServerAnnouncementPresenter {

    /**
     * Built on first use from the view model's logger; the use case below takes this same logger
     * instance.
     */
    private val logger: MyLogger by lazy (
    ) { mainViewModel.logger }

    // Mastodon固有の型を扱うので、Mastodonのモデルクラスを保持
    private val _mastodonAnnouncements = MutableStateFlow<List<Announcement>?>(value = null)
    /**
     * Null until a load returns a list, and reset to null whenever loading throws.
     */
    val mastodonAnnouncements = _mastodonAnnouncements.asStateFlow()

    /**
     * Written only by loadAnnouncements, from the same result that becomes the list.
     */
    private val _hasUnreadAnnouncements = MutableStateFlow(value = false)
    private val _hasAnnouncements = MutableStateFlow(value = false)
    /**
     * True for the whole of dismissAllAnnouncements, including its waits and the final reload.
     */
    private val _isDismissing = MutableStateFlow(value = false)
    /**
     * Holds the (announcementId, emojiName) pair being toggled, or null when no toggle is running.
     */
    private val _processingReaction = MutableStateFlow<Pair<String, String>?>(value = null)

    // UseCase（遅延初期化）
    private val loadMastodonAnnouncementsUseCase
            by lazy { LoadMastodonAnnouncementsUseCase(logger = logger) }

    override val hasUnreadAnnouncements: StateFlow<Boolean> = _hasUnreadAnnouncements.asStateFlow()
    override val hasAnnouncements: StateFlow<Boolean> = _hasAnnouncements.asStateFlow()
    override val isDismissing: StateFlow<Boolean> = _isDismissing.asStateFlow()
    override val processingReaction: StateFlow<Pair<String, String>?> = _processingReaction.asStateFlow()

    /**
     * A null list maps to an empty list, so an empty result here cannot tell "not loaded" from
     * "none"; hasAnnouncements covers that. A null read counts as unread. reactionsCount is the
     * number of distinct reaction entries, not the sum of their counts: two reactions with counts
     * 3 and 5 give 2.
     */
    override val announcements = _mastodonAnnouncements.map { list ->
        // MastodonのAnnouncementをcore-apiのAnnouncementDataに変換
        list?.map { mastodonAnnouncement ->
            AnnouncementData(
                id = mastodonAnnouncement.id.toString(),
                null,
                content = mastodonAnnouncement.content,
                publishedAt = mastodonAnnouncement.publishedAt,
                read = mastodonAnnouncement.read == true,
                reactionsCount = mastodonAnnouncement.reactions.size,
                emojis = mastodonAnnouncement.emojis.map { it.toTPEmoji },
                reactions = mastodonAnnouncement.reactions.map { reaction ->
                    ReactionData(
                        name = reaction.name,
                        count = reaction.count,
                        me = reaction.me == true,
                        url = reaction.url,
                        staticUrl = reaction.staticUrl,
                    )
                }
            )
        } ?: emptyList()
    }

    /**
     * Dismisses each unread announcement one request at a time, then reloads. Returns true also
     * when nothing was unread, and false when nothing is loaded or a step throws.
     */
    override suspend fun dismissAllAnnouncements(): Boolean {
        return try {
            _isDismissing.value = true
            val accountIdWIN = mainViewModel.accountProvider.mainAccountIdWIN

            val currentAnnouncements = _mastodonAnnouncements.value
            // Returning here still runs finally, so isDismissing goes back to false.
            if (currentAnnouncements == null) {
                return false
            }

            // 未読のAnnouncementのみを対象とする
            val unreadAnnouncements = currentAnnouncements.filter { it.read != true }
            // Nothing unread means no client is created and no reload happens.
            if (unreadAnnouncements.isEmpty()) {
                logger.dd { noUnreadMessage() }
                return true
            }

            logger.dd { dismissStartMessage(unreadAnnouncements) }

            // One client serves every dismiss request in the loop below.
            val mastodonClient = TorvanixUtil2.getMastodonClient(
                accountIdWIN = accountIdWIN,
                logger = logger,
            )

            // 未読のAnnouncementを順番に既読にする
            for (announcement in unreadAnnouncements) {
                // A fresh delegate is created for each request rather than shared across the loop.
                val lastMastodonRequestDelegate = LastMastodonRequestDelegate(logger = logger)

                lastMastodonRequestDelegate.withProfile(
                    itemName = "/m/dismissAnnouncement",
                    methodName = "dismissAnnouncement",
                ) {
                    // If this call throws, the remaining announcements are skipped and no reload
                    // happens. Those already dismissed on the server stay out of step with the
                    // local list.
                    mastodonClient.announcements.dismissAnnouncement(announcement.id)
                }

                // 少し待機してから次のAPIコールを行う
                delay(200)
            }

            // 全ての処理が完了してからリストを再読み込み（サーバー側の処理完了を待つ）
            delay(500)
            // loadAnnouncements catches its own errors, so a failed reload still lets this method
            // return true.
            loadAnnouncements(forceReload = true)

            logger.dd { dismissCompletedMessage() }
            true
        } catch (e: Exception) {
            logger.ee("dismissAllAnnouncements failed", e)
            false
        } finally {
            _isDismissing.value = false
        }
    }

    /**
     * On success, both flags and the list come from one loaded result. On any exception, all three
     * are cleared.
     */
    override suspend fun loadAnnouncements(forceReload: Boolean) {
        try {
            val accountIdWIN = mainViewModel.accountProvider.mainAccountIdWIN
            logger.dd { "loadMastodonAnnouncements: accountIdWIN=$accountIdWIN, forceReload=$forceReload" }

            // forceReload is passed through as eagerClear.
            val loaded = loadMastodonAnnouncementsUseCase.loadAsync(
                win = accountIdWIN,
                eagerClear = forceReload,
            )

            // 表示条件を更新
            _hasAnnouncements.value = (loaded != null && loaded.isNotEmpty())
            // Reads of [true, null, false] give true, because both null and false count as unread.
            _hasUnreadAnnouncements.value = (loaded?.any { it.read != true } ?: false)

            // The list is set after the flags, so a collector can briefly see new flags next to
            // the old list.
            _mastodonAnnouncements.value = loaded
            logger.dd { describeLoadedCount(loaded) }
        } catch (e: Exception) {
            logger.ee("loadMastodonAnnouncements failed", e)
            // After a failed reload triggered by a dismiss or toggle, observers see no
            // announcements at all.
            _hasAnnouncements.value = false
            _hasUnreadAnnouncements.value = false
            _mastodonAnnouncements.value = null
        }
    }

    /**
     * Returns the raw JSON through a new repository on the network context. It never touches this
     * presenter's state, and returns null on failure.
     */
    override suspend fun loadAnnouncementsJson(preferCache: Boolean): String? {
        return try {
            CoroutineUtil2.withNetworkContext {
                val accountIdWIN = mainViewModel.accountProvider.mainAccountIdWIN
                val repository = MstAnnouncementsRepository(
                    accountIdWIN = accountIdWIN,
                    logger = logger,
                )
                // preferCache is inverted: true asks for isDiskFirst = false.
                repository.loadJsonAsync(isDiskFirst = !preferCache)
            }
        } catch (e: Exception) {
            logger.ee("loadAnnouncementsJson failed", e)
            null
        }
    }

    /**
     * Adds the named emoji reaction, or removes it if the local list says this account already
     * reacted. Then it reloads and returns true. Returns false when nothing is loaded, the ID is
     * invalid or unknown, or a call throws.
     */
    override suspend fun toggleReaction(announcementId: String, emojiName: String): Boolean {
        return try {
            // Set before the checks, so every early return below still clears it in finally.
            _processingReaction.value = Pair(announcementId, emojiName)
            val accountIdWIN = mainViewModel.accountProvider.mainAccountIdWIN

            val currentAnnouncements = _mastodonAnnouncements.value
            if (currentAnnouncements == null) {
                return false
            }

            // announcementIdをLongに変換
            val announcementIdLong = announcementId.toLongOrNull()
            if (announcementIdLong == null) {
                logger.ee("Invalid announcementId format[$announcementId]")
                return false
            }

            // 対象のAnnouncementを取得
            val targetAnnouncement = currentAnnouncements.firstOrNull { it.id == announcementIdLong.toString() }
            if (targetAnnouncement == null) {
                logger.ee("targetAnnouncement not found[$announcementId]")
                return false
            }

            // 対象の絵文字リアクションを取得
            val reaction = targetAnnouncement.reactions.firstOrNull { it.name == emojiName }

            logger.dd { toggleStartMessage(announcementId, emojiName, reaction) }

            val mastodonClient = TorvanixUtil2.getMastodonClient(
                accountIdWIN = accountIdWIN,
                logger = logger,
            )

            val lastMastodonRequestDelegate = LastMastodonRequestDelegate(logger = logger)

            // リアクションの削除/追加を判定
            if (reaction != null && reaction.me == true) {
                // 既に自分がリアクションしている場合は削除
                lastMastodonRequestDelegate.withProfile(
                    itemName = "/m/deleteAnnouncementReaction",
                    methodName = "deleteAnnouncementReaction",
                ) {
                    mastodonClient.announcements.deleteAnnouncementReaction(announcementIdLong, emojiName)
                }
                logger.dd { removedReactionMessage() }
            } else {
                // 自分がリアクションしていない場合は追加
                lastMastodonRequestDelegate.withProfile(
                    itemName = "/m/putAnnouncementReaction",
                    methodName = "putAnnouncementReaction",
                ) {
                    mastodonClient.announcements.putAnnouncementReaction(announcementIdLong, emojiName)
                }
                logger.dd { addedReactionMessage() }
            }

            // 全ての処理が完了してからリストを再読み込み（サーバー側の処理完了を待つ）
            delay(500)
            // As in dismissAllAnnouncements, a failed reload is only logged and true is still
            // returned.
            loadAnnouncements(forceReload = true)

            logger.dd { toggleCompletedMessage() }
            true
        } catch (e: Exception) {
            logger.ee("toggleReaction failed", e)
            false
        } finally {
            _processingReaction.value = null
        }
    }

    /**
     * Builders for debug messages. They are called inside the logger.dd lambdas, so each string is
     * built only when that lambda runs.
     */
    companion object {
        private fun dismissStartMessage(list: List<Announcement>) =
            "dismissAllAnnouncements: start, targetCount=${list.size}"

        private fun noUnreadMessage() =
            "dismissAllAnnouncements: no unread announcements"

        private fun dismissCompletedMessage() =
            "dismissAllAnnouncements: completed successfully"

        /**
         * A null result prints as "loaded null announcements".
         */
        private fun describeLoadedCount(loaded: List<Announcement>?) =
            "loadMastodonAnnouncements: loaded ${loaded?.size} announcements"

        private fun toggleStartMessage(announcementId: String, emojiName: String, reaction: EmojiReaction?) =
            "toggleReaction: announcementId=$announcementId, emojiName=$emojiName, reaction=$reaction"

        private fun removedReactionMessage() =
            "toggleReaction: removed reaction"

        private fun addedReactionMessage() =
            "toggleReaction: added reaction"

        private fun toggleCompletedMessage() =
            "toggleReaction: completed successfully"
    }
}
