/*
 * Holds app-wide event channels, each a private mutable flow with a public read-only view and a
 * sender method. The SharedFlow channels have no replay or buffer. Each emit suspends until every
 * current collector takes the value, and the value is lost when nobody collects. The StateFlow
 * channels keep their latest value, which a new collector receives at once. Time-based events
 * carry epoch milliseconds from Clock.System.
 */
package com.fennoria.core

import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.Event
import com.fennoria.domain.ScreenName
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.datetime.Clock

class EventBus2 {

    /**
     * Posting state for one draft; only Error carries an extra optional detail string beyond the
     * shared message.
     */
    sealed class PostStatus(open val message: String) {
        data class Progress(override val message: String) : PostStatus(message)
        data class Complete(override val message: String) : PostStatus(message)
        data class Error(override val message: String, val errorDetailMessage: String? = null) : PostStatus(message)
    }

    /**
     * sentAt is read from the clock when the message is built, so two messages with equal draft
     * key and status differ as data class values when built in different milliseconds.
     */
    data class PostStatusMessage(val draftKey: Long, val status: PostStatus, val sentAt: Long = Clock.System.now().toEpochMilliseconds())

    data class ShowImportDesignConfirmDialogEvent(
        val theme: Theme,
        val url: String,
        val onOpenBrowser: (() -> Unit)?,
    )

    /**
     * Carries only the send time; with no replay, a collector that subscribes after the emit never
     * sees it.
     */
    private val _updateAllTabsEvent = MutableSharedFlow<Long>()
    val updateAllTabsEvent = _updateAllTabsEvent.asSharedFlow()

    suspend fun sendUpdateAllTabsEvent() {
        val sentAt = Clock.System.now().toEpochMilliseconds()
        _updateAllTabsEvent.emit(sentAt)
    }

    private val _fediverseRelationFetchCompletedEvent = MutableSharedFlow<List<String>>() // 現状Fediverseのみ対応
    val fediverseRelationFetchCompletedEvent = _fediverseRelationFetchCompletedEvent.asSharedFlow()

    /**
     * Suspends until each current collector of this channel has taken the list.
     */
    suspend fun notifyCurrentFragmentListDataChangedOfUserIds(userIdList: List<String>) {
        _fediverseRelationFetchCompletedEvent.emit(userIdList)
    }

    private val _userMuteStatusChanged = MutableSharedFlow<ScreenName>()
    val userMuteStatusChanged = _userMuteStatusChanged.asSharedFlow()

    suspend fun sendUserMuteStatusChanged(screenName: ScreenName) {
        _userMuteStatusChanged.emit(screenName)
    }

    /**
     * Reads the subscriber count of the post status channel declared further down; the getter runs
     * at call time, so that declaration order does no harm.
     */
    val postStatusMessageEventCount: Int get() = _postStatusMessageEvent.subscriptionCount.value

    // 再起動要求イベント発行 TODO: SharedFlowでええんやないのか？
    private val _restartRequestedAtStateFlow = MutableStateFlow(0L)
    /**
     * 0 means no restart is pending, otherwise it holds the request time; a collector that starts
     * later still sees a pending request until clearRestartRequestedAtEvent resets it, and two
     * requests in the same millisecond are conflated into one update.
     */
    val restartRequestedAtStateFlow = _restartRequestedAtStateFlow.asStateFlow()

    suspend fun sendRestartRequestedAtEvent() {
        val sentAt = Clock.System.now().toEpochMilliseconds()
        _restartRequestedAtStateFlow.emit(sentAt)
    }
    /**
     * Resetting to 0 keeps a later collector from acting again on a request that was already
     * handled.
     */
    fun clearRestartRequestedAtEvent() {
        _restartRequestedAtStateFlow.value = 0L
        MyLog.dd { "clearRestartRequestedAtEvent" }
    }

    // オプション: TODO: SharedFlowでええんやないの？
    // TODO: OptionのイベントはEventBusと呼んでいいものか悩むが、当面はこのままにする
    private val _editionWithPlanState = MutableStateFlow(Event(EditionWithPlan.FullFreeNoSubscription))
    val editionWithPlanState = _editionWithPlanState.asStateFlow()
    /**
     * Each call wraps the plan in a new Event before storing it.
     */
    fun setEditionWithPlan(editionWithPlan: EditionWithPlan) {
        _editionWithPlanState.value = Event(editionWithPlan)
        MyLog.dd { "setEditionWithPlan: $editionWithPlan" }
    }

    // プロフィール編集完了イベント
    private val _profileEditCompletedAtStateFlow = MutableStateFlow(0L)
    /**
     * Starts at 0, meaning no edit has completed yet; an assignment equal to the current value is
     * dropped by the StateFlow.
     */
    val profileEditCompletedAtStateFlow = _profileEditCompletedAtStateFlow.asStateFlow()

    fun notifyProfileEditCompleted() {
        val completedAt = Clock.System.now().toEpochMilliseconds()
        _profileEditCompletedAtStateFlow.value = completedAt
        MyLog.dd { "notifyProfileEditCompleted: $completedAt" }
    }

    private val _newMisskeyEmojisLoadedAt = MutableSharedFlow<Long>()
    val newMisskeyEmojisLoadedAt: SharedFlow<Long> = _newMisskeyEmojisLoadedAt

    suspend fun sendNewMisskeyEmojisLoadedAt() {
        val loadedAt = Clock.System.now().toEpochMilliseconds()
        emitWithLogging(_newMisskeyEmojisLoadedAt, loadedAt)
    }

    private val _postStatusMessageEvent = MutableSharedFlow<PostStatusMessage>()
    val postStatusMessageEvent = _postStatusMessageEvent.asSharedFlow()

    /**
     * When nobody collects, this skips both building and emitting the message. Otherwise sentAt is
     * taken at this point, and emit suspends until every collector receives the message.
     */
    suspend fun sendPostStatusMessageIfPresent(draftKey: Long, status: PostStatus) {
        if (_postStatusMessageEvent.subscriptionCount.value >= 1) {
            emitWithLogging(_postStatusMessageEvent, PostStatusMessage(draftKey, status))
        }
    }

    // テーマ
    private val _showImportDesignConfirmDialogEvent = MutableSharedFlow<ShowImportDesignConfirmDialogEvent>()
    val showImportDesignConfirmDialogEvent = _showImportDesignConfirmDialogEvent.asSharedFlow()
    /**
     * With onOpenBrowser left at null, the dialog event carries no browser action.
     */
    suspend fun emitShowImportDesignConfirmDialog(theme: Theme, url: String, onOpenBrowser: (() -> Unit)? = null) {
        emitWithLogging(_showImportDesignConfirmDialogEvent, ShowImportDesignConfirmDialogEvent(theme, url, onOpenBrowser))
    }

    /**
     * Logs before emitting, so the log line appears even while emit is suspended waiting for
     * collectors.
     */
    private suspend fun <T: Any> emitWithLogging(flow: MutableSharedFlow<T>, value: T) {
        // TODO: EventBus2/SharedFlowが必要なイベントのみデバッグログを出力する
        MyLog.d("${MyLog.getCallerMethodName()} : emit[$value]")
        flow.emit(value)
    }
}
