/*
 * Drives the event log screen by publishing one immutable UiState through a StateFlow that every
 * public method replaces when its coroutine finishes. loadInitial builds the account icon map and
 * loads the first page. loadMore appends the next page, using the filter stored in the state by an
 * earlier load. updateFilter saves a new filter and reloads from offset zero. deleteEventLog
 * removes a row from the store and then from the list. Unless debug mode is on, event types at
 * Debug level are always excluded from queries.
 */
package com.fennoria.core_compose.event_log

import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.KmpViewModel
import com.fennoria.core.util.AccountLoader
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.domain.AccountId
import com.fennoria.domain.EventLog
import com.fennoria.ui_core.event_log.HiddenEventLogTypes
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * イベントログ画面のViewModel
 *
 * - 次のページを追加ロード(loadMore)
 * - フィルタ変更時に再ロード(updateFilter)
 */
class EventLogViewModel : KmpViewModel() {
    /**
     * The same logger is passed to the injected data store and to each AccountLoader.
     */
    override val logger = MyLogger("EventLogViewModel")

    /**
     * Always replaced as a whole or through copy, so collectors see one consistent snapshot per
     * update.
     */
    data class UiState(
        val eventLogItems: List<EventLogListItem> = emptyList(),
        val accountIconMap: Map<AccountId, String> = emptyMap(),
        val hiddenTypes: HiddenEventLogTypes =
            HiddenEventLogTypes(emptySet()),
        val isLoading: Boolean = false,
        val hasMore: Boolean = false,
    )

    /**
     * Only items of type EventLog count toward the paging offset, so other rows do not shift where
     * the next page starts.
     */
    data class EventLogListItem(
        val type: Type,
        val eventLog: EventLog?,
    ) {
        enum class Type {
            EventLog,
            Pager,
        }
    }

    /**
     * ONE_PAGE_COUNT is both the page size and the full-page test for hasMore. MAX_ITEMS is
     * checked only in loadMore: for example, 9950 loaded plus 50 new makes 10000, so hasMore
     * becomes false.
     */
    companion object {
        /** 1ページあたりの件数 */
        const val ONE_PAGE_COUNT = 50

        /** 上限件数 */
        private const val MAX_ITEMS = 10000
    }

    private val accountRepository: AccountRepository by inject()

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Koin builds the store with this view model's logger as a constructor parameter.
     */
    private val eventLogDataStore by inject<EventLogDataStore> {
        parametersOf(logger)
    }

    /**
     * アカウントアイコンマップを構築する
     */
    private suspend fun buildAccountIconMap(): Map<AccountId, String> {
        val accounts = accountRepository.getAccounts()
        val iconMap = HashMap<AccountId, String>(accounts.size)
        val accountLoader = AccountLoader(logger)

        // The semaphore lets at most five accounts load at once. The mutex guards the plain
        // HashMap, because the async blocks run on IO threads and can finish together.
        val semaphore = Semaphore(5)
        val mutex = Mutex()
        withContext(Dispatchers.IO) {
            accounts.map { account ->
                async {
                    semaphore.withPermit {
                        try {
                            val wrap =
                                accountLoader.loadUserWrapOrNull(
                                    account.accountIdWIN,
                                    account.screenNameWIN,
                                    account.serviceType,
                                )
                            // An account with no loaded user or no avatar is simply missing from
                            // the map.
                            val iconUrl = wrap?.avatarUrl
                            if (iconUrl != null) {
                                mutex.withLock {
                                    iconMap[account.accountId] = iconUrl
                                }
                            }
                        } catch (e: Exception) {
                            // The exception is caught inside each async block, so one failing
                            // account is logged and skipped without making awaitAll throw for the
                            // others.
                            logger.ww("Failed to load icon for ${account.screenNameWIN}: ${e.message}")
                        }
                    }
                }
            }.awaitAll()
        }

        return iconMap
    }

    /**
     * イベントログをロードする
     */
    private fun loadEventLogItems(
        loadCount: Int,
        offset: Int,
        hiddenTypes: HiddenEventLogTypes,
    ): Array<EventLog> {
        // デバッグモード時以外は隠しセットに入れて非表示にする
        val hiddenTypeSet: MutableSet<EventLog.EventType> = hiddenTypes.set.toMutableSet()
        val debugModeEnabled = TkConfig.debugMode
        if (debugModeEnabled.not()) {
            // Collects every EventType whose level is Debug so these types are added to the hidden
            // set.
            val isNotDebugEventTypeList =
                EventLog.EventType.entries.filter {
                    it.level == EventLog.Level.Debug
                }
            hiddenTypeSet.addAll(isNotDebugEventTypeList)
        }

        // The hidden set is passed so the store itself leaves those types out, which keeps offsets
        // consistent with the filtered results.
        return eventLogDataStore.load(
            loadCount,
            offset,
            hiddenTypeSet,
        )
    }

    /**
     * イベントログを削除
     */
    fun deleteEventLog(id: Long) {
        viewModelScope.launch {
            @Suppress("TooGenericExceptionCaught")
            try {
                // The store is changed first. The list is updated only if the delete returns
                // without throwing, so a failed delete leaves the screen unchanged.
                withContext(kotlinx.coroutines.Dispatchers.Default) {
                    eventLogDataStore.delete(id)
                }
                val updatedItems =
                    _uiState.value.eventLogItems.filterNot {
                        // Rows whose eventLog is null never match an id, so they are kept.
                        it.eventLog?.id == id
                    }
                _uiState.value = _uiState.value.copy(eventLogItems = updatedItems)
            } catch (e: Exception) {
                logger.ee("deleteEventLog failed", e)
            }
        }
    }

    /**
     * 初回ロード
     */
    fun loadInitial() {
        viewModelScope.launch {
            // isLoading is set before any work, so the screen can show progress during the icon
            // and log loads.
            _uiState.value = _uiState.value.copy(isLoading = true)
            @Suppress("TooGenericExceptionCaught")
            try {
                // Icons are loaded before the first page, so the first page is not shown until all
                // account lookups finish.
                val iconMap = buildAccountIconMap()
                val hiddenTypes = HiddenEventLogTypes.load()
                val items =
                    withContext(kotlinx.coroutines.Dispatchers.Default) {
                        loadEventLogItems(ONE_PAGE_COUNT, 0, hiddenTypes)
                    }
                // A full page means more may exist. If the total is an exact multiple of 50, one
                // more loadMore returns empty and then clears hasMore.
                val hasMore = items.size == ONE_PAGE_COUNT
                // Builds a fresh UiState, so any earlier items and state are dropped.
                _uiState.value =
                    UiState(
                        eventLogItems =
                            items.map {
                                EventLogListItem(EventLogListItem.Type.EventLog, it)
                            },
                        accountIconMap = iconMap,
                        hiddenTypes = hiddenTypes,
                        isLoading = false,
                        hasMore = hasMore,
                    )
            } catch (e: Exception) {
                logger.ee("loadInitial failed", e)
                // On failure only the loading flag is cleared, and whatever list was shown stays.
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * 追加ロード
     */
    fun loadMore() {
        viewModelScope.launch {
            // The offset, filter and base list all come from this single snapshot, and the result
            // is written as a copy of it.
            val state = _uiState.value
            // Counts only EventLog rows. For example, 100 loaded rows give an offset of 100 for
            // the next query.
            val currentEventLogCount =
                state.eventLogItems.count {
                    it.type == EventLogListItem.Type.EventLog
                }
            @Suppress("TooGenericExceptionCaught")
            try {
                val items =
                    withContext(kotlinx.coroutines.Dispatchers.Default) {
                        loadEventLogItems(ONE_PAGE_COUNT, currentEventLogCount, state.hiddenTypes)
                    }
                // Needs both a full page and a total still under MAX_ITEMS. A short page, such as
                // 30 rows, ends paging.
                val hasMore =
                    items.size == ONE_PAGE_COUNT &&
                        (currentEventLogCount + items.size) < MAX_ITEMS
                _uiState.value =
                    state.copy(
                        eventLogItems =
                            state.eventLogItems +
                                items.map {
                                    EventLogListItem(
                                        EventLogListItem.Type.EventLog,
                                        it,
                                    )
                                },
                        hasMore = hasMore,
                    )
            } catch (e: Exception) {
                // loadMore never sets isLoading, so a failure only leaves hasMore as it was.
                logger.ee("loadMore failed", e)
            }
        }
    }

    /**
     * フィルタ変更時に再ロード
     */
    fun updateFilter(hiddenTypes: HiddenEventLogTypes) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            // The filter is saved before the try block, so it is stored even if the reload then
            // fails.
            hiddenTypes.save()
            @Suppress("TooGenericExceptionCaught")
            try {
                val items =
                    withContext(kotlinx.coroutines.Dispatchers.Default) {
                        loadEventLogItems(ONE_PAGE_COUNT, 0, hiddenTypes)
                    }
                val hasMore = items.size == ONE_PAGE_COUNT
                // Copying the current state keeps accountIconMap from the earlier initial load.
                _uiState.value =
                    _uiState.value.copy(
                        eventLogItems = items.map { EventLogListItem(EventLogListItem.Type.EventLog, it) },
                        hiddenTypes = hiddenTypes,
                        isLoading = false,
                        hasMore = hasMore,
                    )
            } catch (e: Exception) {
                logger.ee("updateFilter failed", e)
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }
}
