/*
 * Distributes app events to collectors through coroutine flows. Each event has a private mutable
 * flow, a public view typed as read-only, and a suspend method that routes the value through
 * emitWithLogging, which logs and then emits. MutableSharedFlow events have no replay: a value
 * sent while nothing collects is dropped, and with collectors the sender suspends until they take
 * it. MutableStateFlow events keep their latest value for new collectors and skip values equal to
 * the current one, which is why several of them carry a timestamp. Auto-update messages also build
 * up in a shared buffer that is guarded by a lock.
 */
package com.fennoria.shared_core

import android.text.SpannableString
import android.text.SpannableStringBuilder
import com.fennoria.domain.ScreenName
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * EventBus
 *
 * - 各種イベント通知（SharedFlow使用）
 * - 例外ハンドリング
 */
class EventBus {
    private val logger = MyLogger("")

    // ========================================
    // 既存のイベント
    // ========================================

    // 動画ダウンロードイベント
    private val _mediaDownloadEvent = MutableSharedFlow<String>()
    /**
     * There is no replay, so a URL sent while nothing collects is lost. mediaDownloadEventCount
     * lets senders check for a collector first.
     */
    val mediaDownloadEvent = _mediaDownloadEvent.asSharedFlow()
    val mediaDownloadEventCount get() = _mediaDownloadEvent.subscriptionCount.value

    // 自動更新メッセージ
    private val autoUpdateMessageBuffer = SpannableStringBuilder()
    /**
     * Starts empty and holds the last built text, so a collector that subscribes later still gets
     * the most recent message. It is exposed only as a SharedFlow, so outside code cannot read or
     * set the value directly.
     */
    private val _autoUpdateMessageEvent = MutableStateFlow<CharSequence>("")
    val autoUpdateMessageEvent = _autoUpdateMessageEvent.asSharedFlow()
    val autoUpdateMessageEventCount get() = _autoUpdateMessageEvent.subscriptionCount.value

    // 新着リプライの有無
    private val _newReplyEvent = MutableStateFlow(false)
    /**
     * Backed by a StateFlow, so sending the same flag twice in a row reaches collectors only once.
     * newMessageEvent below works the same way.
     */
    val newReplyEvent = _newReplyEvent.asSharedFlow()

    // 新着メッセージの有無
    private val _newMessageEvent = MutableStateFlow(false)
    val newMessageEvent = _newMessageEvent.asSharedFlow()

    // ========================================
    // タブ更新イベント
    // ========================================

    private val _tabUpdatedEvent = MutableStateFlow(0L) // 更新時刻を入れる
    /**
     * Holds an epoch-millisecond timestamp rather than a flag, so each emitTabUpdated call differs
     * from the last and is not dropped as a repeat. Two calls in the same millisecond still
     * collapse into one.
     */
    val tabUpdatedEvent = _tabUpdatedEvent.asSharedFlow()

    // ========================================
    // HOMEタブ関連イベント
    // ========================================

    // 他のhomeタブの記録位置から位置を復元するイベント
    private val _restoreScrollPosFromOtherHomeEvent = MutableStateFlow(0L) // 更新時刻を入れる
    val restoreScrollPosFromOtherHomeEvent = _restoreScrollPosFromOtherHomeEvent.asSharedFlow()

    // ========================================
    // MessageTab関連イベント
    // ========================================

    // リプライタブへの切り替えイベント
    private val _changeTabToReplyEvent = MutableSharedFlow<Boolean>()
    /**
     * Carries only true, acting as a trigger rather than a state.
     */
    val changeTabToReplyEvent = _changeTabToReplyEvent.asSharedFlow()

    // ========================================
    // ポスト進捗、完了
    // ========================================

    private val _postProgressMessageEvent = MutableSharedFlow<PostProgressMessage>()
    /**
     * Fed only through sendPostProgressMessageIfPresent, which skips emitting when nothing
     * collects.
     */
    val postProgressMessageEvent = _postProgressMessageEvent.asSharedFlow()

    private val _postCompleteEvent = MutableSharedFlow<String>()
    val postCompleteEvent = _postCompleteEvent.asSharedFlow()
    val postCompleteEventCount get() = _postCompleteEvent.subscriptionCount.value

    // ========================================
    // タブ一覧画面関連イベント
    // ========================================

    // 全タブ更新イベント
    private val _updateAllTabsEvent = MutableSharedFlow<Long>()
    val updateAllTabsEvent = _updateAllTabsEvent.asSharedFlow()

    // ========================================
    // 色変更
    // ========================================

    private val _tabColorChangedEvent = MutableSharedFlow<Unit>()
    val tabColorChangedEvent = _tabColorChangedEvent.asSharedFlow()

    // ========================================
    // 編集イベント
    // ========================================

    // 投稿の編集イベント
    private val _tootEditedEvent = MutableSharedFlow<String>()
    val tootEditedEvent = _tootEditedEvent.asSharedFlow()
    val tootEditedEventCount get() = _tootEditedEvent.subscriptionCount.value

    // ========================================

    // ブックマーク解除イベント
    private val _bookmarkDataRemoved = MutableSharedFlow<String>()
    val bookmarkDataRemoved = _bookmarkDataRemoved.asSharedFlow()

    // ========================================

    // Blueskyのチャットの未読数が更新されたとき
    private val _blueskyChatUnreadCountUpdatedAt = MutableStateFlow(0L)
    /**
     * Exposed with asStateFlow, unlike the other events, so callers can read the last update time
     * through value.
     */
    val blueskyChatUnreadCountUpdatedAt = _blueskyChatUnreadCountUpdatedAt.asStateFlow()

    // ========================================
    // 例外ハンドル
    // ========================================

    private val _exceptionOccurred = MutableSharedFlow<Throwable?>()
    /**
     * Also receives null when handleException is called without a throwable.
     */
    val exceptionOccurred: SharedFlow<Throwable?> = _exceptionOccurred

    // ========================================
    // AdView
    // ========================================

    private val _adSourceNameUpdated = MutableSharedFlow<String>()
    val adSourceNameUpdated = _adSourceNameUpdated.asSharedFlow()

    // ========================================
    // ミュート
    // ========================================

    private val _userMuteStatusChanged = MutableSharedFlow<ScreenName>()
    val userMuteStatusChanged = _userMuteStatusChanged.asSharedFlow()

    // ========================================
    // ローディング状態を表示する共通プログレスバー用のフラグ
    // ========================================

    private val _progressBarLoading = MutableStateFlow(false)
    val progressBarLoading = _progressBarLoading.asSharedFlow()

    // ========================================
    // Misskey
    // ========================================

    private val _newMisskeyEmojisLoadedAt = MutableSharedFlow<Long>()
    /**
     * A zero-replay SharedFlow, so unlike the StateFlow timestamps above, a time emitted with no
     * collector is not kept.
     */
    val newMisskeyEmojisLoadedAt: SharedFlow<Long> = _newMisskeyEmojisLoadedAt

    // ========================================
    // パブリックメソッド
    // ========================================

    suspend fun emitNewMessageState(flag: Boolean) {
        _newMessageEvent.emitWithLogging(flag)
    }

    suspend fun emitNewReplyState(flag: Boolean) {
        _newReplyEvent.emitWithLogging(flag)
    }

    suspend fun emitProgressBarLoading(boolean: Boolean) {
        _progressBarLoading.emitWithLogging(boolean)
    }

    suspend fun emitRestoreScrollPosFromOtherHome() {
        // Epoch milliseconds make each call a new value for the StateFlow. emitTabUpdated and
        // sendBlueskyChatUnreadCountUpdatedAt rely on the same idea.
        val value: Long = System.currentTimeMillis()
        _restoreScrollPosFromOtherHomeEvent.emitWithLogging(value)
    }

    suspend fun emitTabUpdated() {
        val now = System.currentTimeMillis()
        _tabUpdatedEvent.emitWithLogging(now)
    }

    /**
     * Logs the calling method's name and the throwable (or a note that it is null) before
     * emitting. The log entry therefore exists even while emit waits for collectors.
     */
    suspend fun handleException(e: Throwable?) {
        // 例外ハンドリング
        logger.ee("catch at: ${MyLog.getCallerMethodName()}")
        if (e != null) {
            logger.ee(e)
        } else {
            logger.ee("e is null")
        }

        _exceptionOccurred.emitWithLogging(e)
    }

    suspend fun sendAdSourceNameUpdated(message: String) {
        _adSourceNameUpdated.emitWithLogging(message)
    }

    /**
     * Builds the text under a lock on the buffer so concurrent callers cannot interleave their
     * appends. Initial resets the buffer and Normal adds a new line to it. Rewrite works on a
     * copy, so the buffer keeps its earlier text and the next Rewrite replaces this line. Example:
     * with buffer "A", Rewrite "B" emits "A\nB" and the buffer stays "A"; then Normal "C" emits
     * "A\nC" and the buffer becomes "A\nC".
     */
    suspend fun sendAutoUpdateMessage(message: CharSequence, status: AutoUpdateMessageStatus = AutoUpdateMessageStatus.Normal) {
        // 状態に応じてメッセージを生成する
        val messageString = synchronized(autoUpdateMessageBuffer) {
            val messageBuilderToEmit = when (status) {
                AutoUpdateMessageStatus.Initial -> {
                    autoUpdateMessageBuffer.clear()
                    autoUpdateMessageBuffer
                }
                AutoUpdateMessageStatus.Normal -> {
                    // If no Initial call has run yet, the buffer is empty and the text starts with
                    // a blank line.
                    autoUpdateMessageBuffer.append("\n")
                    autoUpdateMessageBuffer
                }
                AutoUpdateMessageStatus.Rewrite -> {
                    // The copy keeps the added newline and message out of the stored buffer.
                    SpannableStringBuilder(autoUpdateMessageBuffer).also {
                        it.append("\n")
                    }
                }
            }

            // 最大1000文字に制限する
            if (message.length > 1000) {
                // Keeps the first 1000 characters and appends an ellipsis, so a 1500-character
                // message adds 1003 characters. A message of exactly 1000 characters is kept
                // whole.
                messageBuilderToEmit.append(message.subSequence(0, 1000))
                messageBuilderToEmit.append("...")
            } else {
                messageBuilderToEmit.append(message)
            }

            // Snapshots the builder into a SpannableString inside the lock. The emitted value
            // therefore does not change when later calls append to the buffer.
            SpannableString.valueOf(messageBuilderToEmit)
        }

        // 購読者がいれば通知する
        if (autoUpdateMessageEventCount >= 1) {
            // The buffer is updated even when nothing collects; only the emission is skipped. The
            // next emitted message still includes the text gathered in the meantime.
            _autoUpdateMessageEvent.emitWithLogging(messageString)
        }
    }

    suspend fun sendBlueskyChatUnreadCountUpdatedAt() {
        val now = System.currentTimeMillis()
        _blueskyChatUnreadCountUpdatedAt.emitWithLogging(now)
    }

    suspend fun sendBookmarkDataRemoved(loaderId: String) {
        _bookmarkDataRemoved.emitWithLogging(loaderId)
    }

    suspend fun sendChangeTabToReplyEvent() {
        _changeTabToReplyEvent.emitWithLogging(true)
    }

    suspend fun sendMediaDownloadEvent(url: String) {
        _mediaDownloadEvent.emitWithLogging(url)
    }

    suspend fun sendNewMisskeyEmojisLoadedAt() {
        val now = System.currentTimeMillis()
        _newMisskeyEmojisLoadedAt.emitWithLogging(now)
    }

    suspend fun sendPostCompleteEvent(loaderId: String) {
        _postCompleteEvent.emitWithLogging(loaderId)
    }

    suspend fun sendPostProgressMessageIfPresent(draftKey: Long, message: CharSequence) {
        // Skipped when there is no collector, since the zero-replay flow would drop the value
        // anyway.
        if (_postProgressMessageEvent.subscriptionCount.value >= 1) {
            _postProgressMessageEvent.emitWithLogging(PostProgressMessage(draftKey, message))
        }
    }

    suspend fun sendTabColorChangedEvent() {
        _tabColorChangedEvent.emitWithLogging(Unit)
    }

    suspend fun sendTootEditedEvent(loaderIdString: String) {
        _tootEditedEvent.emitWithLogging(loaderIdString)
    }

    suspend fun sendUpdateAllTabsEvent() {
        val now = System.currentTimeMillis()
        _updateAllTabsEvent.emitWithLogging(now)
    }

    suspend fun sendUserMuteStatusChanged(screenName: ScreenName) {
        _userMuteStatusChanged.emitWithLogging(screenName)
    }

    // ========================================
    // ユーティリティ
    // ========================================

    private suspend fun <T> MutableSharedFlow<T>.emitWithLogging(t: T) {
        // Also serves the StateFlow-backed events, since MutableStateFlow is a MutableSharedFlow.
        // The log text is built inside the lambda passed to logger.d.
        logger.d { "${MyLog.getCallerMethodName()} : emit[$t]" }
        this.emit(t)
    }

    /**
     * Tags each progress text with its draft key, so one stream can carry progress for several
     * drafts.
     */
    data class PostProgressMessage(
        val draftKey: Long,
        val message: CharSequence,
    )
}
