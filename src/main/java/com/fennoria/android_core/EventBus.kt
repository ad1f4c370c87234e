/*
 * Central in-process event hub: senders call the suspend send/emit methods, each of which logs its
 * caller and pushes a value into a private mutable flow, and receivers collect the matching
 * read-only flow. State-like events use MutableStateFlow, so a new collector gets the latest value
 * at once and a value equal to the current one is not delivered again. One-shot events use
 * MutableSharedFlow with no replay or buffer, so emit waits for the current collectors, and a
 * value sent while none are collecting is lost. Auto-update messages first go through a
 * synchronized text buffer that builds up lines across calls.
 */
package com.fennoria.android_core

import kotlin.time.Clock

import android.text.SpannableString
import android.text.SpannableStringBuilder
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class EventBus {
    private val logger = MyLogger("")

    private val _mediaDownloadEvent = MutableSharedFlow<String>()
    val mediaDownloadEvent: SharedFlow<String> = _mediaDownloadEvent.asSharedFlow()

    // 自動更新メッセージキュー
    private val autoUpdateMessageBuffer = SpannableStringBuilder()
    /**
     * Starts as an empty string, which new collectors receive until the first message is sent.
     */
    private val _autoUpdateMessageEvent = MutableStateFlow<CharSequence>("")
    val autoUpdateMessageEvent: SharedFlow<CharSequence> = _autoUpdateMessageEvent.asSharedFlow()

    // 新着リプライ・メッセージ
    private val _newReplyEvent = MutableStateFlow(false)
    val newReplyEvent: SharedFlow<Boolean> = _newReplyEvent.asSharedFlow()
    private val _newMessageEvent = MutableStateFlow(false)
    val newMessageEvent: SharedFlow<Boolean> = _newMessageEvent.asSharedFlow()
    /**
     * Holds an epoch-millisecond timestamp, so each emitTabUpdated call carries a new value that
     * the StateFlow does not drop as equal; 0 means no update yet.
     */
    private val _tabUpdatedEvent = MutableStateFlow(0L)
    val tabUpdatedEvent: SharedFlow<Long> = _tabUpdatedEvent.asSharedFlow()
    private val _restoreScrollPosFromOtherHomeEvent = MutableStateFlow(0L)
    val restoreScrollPosFromOtherHomeEvent: SharedFlow<Long> = _restoreScrollPosFromOtherHomeEvent.asSharedFlow()

    /**
     * A plain SharedFlow, so every call reaches the current collectors even though the value is
     * always true.
     */
    private val _changeTabToReplyEvent = MutableSharedFlow<Boolean>()
    val changeTabToReplyEvent: SharedFlow<Boolean> = _changeTabToReplyEvent.asSharedFlow()

    // 投稿完了通知
    private val _postCompleteEvent = MutableSharedFlow<String>()
    val postCompleteEvent: SharedFlow<String> = _postCompleteEvent.asSharedFlow()

    // タブの色設定変更イベント
    private val _tabColorChangedEvent = MutableSharedFlow<Unit>()
    val tabColorChangedEvent: SharedFlow<Unit> = _tabColorChangedEvent.asSharedFlow()

    // トゥートの編集
    private val _tootEditedEvent = MutableSharedFlow<String>()
    val tootEditedEvent: SharedFlow<String> = _tootEditedEvent.asSharedFlow()

    // ブックマークデータ削除イベント
    private val _bookmarkDataRemoved = MutableSharedFlow<String>()
    val bookmarkDataRemoved: SharedFlow<String> = _bookmarkDataRemoved.asSharedFlow()

    // Blueskyのチャット未読数更新日時
    private val _blueskyChatUnreadCountUpdatedAt = MutableStateFlow(0L)
    val blueskyChatUnreadCountUpdatedAt: StateFlow<Long> = _blueskyChatUnreadCountUpdatedAt.asStateFlow()

    // そのほか例外通知
    private val _exceptionOccurred = MutableSharedFlow<Throwable?>()
    val exceptionOccurred: SharedFlow<Throwable?> = _exceptionOccurred

    // 広告ソース名更新通知
    private val _adSourceNameUpdated = MutableSharedFlow<String>()
    val adSourceNameUpdated: SharedFlow<String> = _adSourceNameUpdated.asSharedFlow()

    // ProgressBar 表示状態
    private val _progressBarLoading = MutableStateFlow(false)
    val progressBarLoading: SharedFlow<Boolean> = _progressBarLoading.asSharedFlow()


    //--------------------------------------------------------------------------------------
    // private functions
    //--------------------------------------------------------------------------------------

    private suspend fun <T> MutableSharedFlow<T>.emitWithLogging(e: T) {
        logger.d { "${MyLog.getCallerMethodName()} : emit[$e]" }
        emit(e)
    }

    //--------------------------------------------------------------------------------------
    // flow subscription count
    //--------------------------------------------------------------------------------------

    val autoUpdateMessageEventCount: Int
        get() = _autoUpdateMessageEvent.subscriptionCount.value

    /**
     * Each count getter reads the number of collectors active on its flow at this moment.
     */
    val mediaDownloadEventCount: Int
        get() = _mediaDownloadEvent.subscriptionCount.value

    val postCompleteEventCount: Int
        get() = _postCompleteEvent.subscriptionCount.value

    val tootEditedEventCount: Int
        get() = _tootEditedEvent.subscriptionCount.value

    //--------------------------------------------------------------------------------------
    // API functions
    //--------------------------------------------------------------------------------------


    suspend fun sendAutoUpdateMessage(
        text: CharSequence,
        status: AutoUpdateMessageStatus = AutoUpdateMessageStatus.Normal
    ) {
        // The lock makes reading, changing and appending to the shared buffer atomic across
        // concurrent callers; the emit happens after the lock is released.
        val textFlowMessage = synchronized(autoUpdateMessageBuffer) {
            when (status) {
                // Initial drops all earlier lines, so the result is just the new text.
                AutoUpdateMessageStatus.Initial -> {
                    autoUpdateMessageBuffer.clear()
                    autoUpdateMessageBuffer
                }
                // Normal adds a line break and then the text to the shared buffer; on an empty
                // buffer this leaves a leading newline.
                AutoUpdateMessageStatus.Normal -> {
                    autoUpdateMessageBuffer.append("\n")
                    autoUpdateMessageBuffer
                }
                // Rewrite appends to a copy and leaves the buffer as it was. Example: with buffer
                // "A\nB", Rewrite "C" emits "A\nB\nC", and a following Normal "D" emits "A\nB\nD".
                AutoUpdateMessageStatus.Rewrite -> {
                    SpannableStringBuilder(autoUpdateMessageBuffer).apply {
                        append("\n")
                    }
                }
            }.let {
                // Caps the appended text at 1000 characters: a 1500-character text adds its first
                // 1000 characters plus "...", 1003 in all.
                if (text.length > 1000) {
                    it.append(text.subSequence(0, 1000))
                    it.append("...")
                } else {
                    it.append(text)
                }
                // SpannableString.valueOf copies the builder, so later edits to the buffer do not
                // change the message already emitted.
                SpannableString.valueOf(it)
            }
        }

        // With no collector nothing is emitted, but the buffer has already been updated.
        if (autoUpdateMessageEventCount >= 1) {
            _autoUpdateMessageEvent.emitWithLogging(textFlowMessage)
        }
    }

    suspend fun emitNewReplyState(hasNewReply: Boolean) {
        _newReplyEvent.emitWithLogging(hasNewReply)
    }

    suspend fun emitNewMessageState(hasNewMessage: Boolean) {
        _newMessageEvent.emitWithLogging(hasNewMessage)
    }

    suspend fun emitTabUpdated() {
        _tabUpdatedEvent.emitWithLogging(Clock.System.now().toEpochMilliseconds())
    }

    suspend fun emitRestoreScrollPosFromOtherHome() {
        _restoreScrollPosFromOtherHomeEvent.emitWithLogging(Clock.System.now().toEpochMilliseconds())
    }

    suspend fun sendChangeTabToReplyEvent() {
        _changeTabToReplyEvent.emitWithLogging(true)
    }

    suspend fun sendMediaDownloadEvent(message: String) {
        _mediaDownloadEvent.emitWithLogging(message)
    }
    suspend fun sendPostCompleteEvent(message: String) {
        _postCompleteEvent.emitWithLogging(message)
    }

    suspend fun sendTabColorChangedEvent() {
        _tabColorChangedEvent.emitWithLogging(Unit)
    }

    suspend fun sendTootEditedEvent(text: String) {
        _tootEditedEvent.emitWithLogging(text)
    }

    suspend fun sendBookmarkDataRemoved(message: String) {
        _bookmarkDataRemoved.emitWithLogging(message)
    }

    suspend fun sendBlueskyChatUnreadCountUpdatedAt() {
        _blueskyChatUnreadCountUpdatedAt.emitWithLogging(Clock.System.now().toEpochMilliseconds())
    }

    /**
     * Logs the calling method and the throwable, or a note when it is null, and then emits it even
     * when it is null.
     */
    suspend fun handleException(e: Throwable?) {
        logger.ee("catch at: " + MyLog.getCallerMethodName())
        if (e != null) {
            logger.ee(e)
        } else {
            logger.ee("e is null")
        }

        _exceptionOccurred.emitWithLogging(e)
    }

    suspend fun sendAdSourceNameUpdated(adSourceName: String) {
        _adSourceNameUpdated.emitWithLogging(adSourceName)
    }

    suspend fun emitProgressBarLoading(isLoading: Boolean) {
        _progressBarLoading.emitWithLogging(isLoading)
    }
}
