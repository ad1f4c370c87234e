/*
 * Holds the trend list and the online-user count as StateFlows for a lazy-column screen and loads
 * both for the tab's account. refresh forces a trend reload, while startInitialLoader lets the
 * repository reuse cached data. Taps are forwarded as one-shot SharedFlow events. setPreviewData
 * fills both flows directly without any repository.
 */
package com.fennoria.pf_fediverse.mky_trend

import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.repository.MkyOnlineUsersCountRepository
import com.fennoria.core_fediverse.repository.MkyTrendRepository
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import misskey4j.entity.Trend

class MkyTrendFragmentViewModel : LazyColumnViewModel() {
    private val _items = MutableStateFlow<List<Trend>>(listOf())
    val items = _items.asStateFlow()

    /**
     * -1 means not loaded yet or failed to load.
     */
    private val _onlineUsersCount = MutableStateFlow<Long>(-1L)
    val onlineUsersCount = _onlineUsersCount.asStateFlow()

    /**
     * Has no replay, so a trend emitted while nothing is collecting is lost.
     */
    private val _showTrendDetailEvent = MutableSharedFlow<Trend>()
    val showTrendDetailEvent: SharedFlow<Trend> = _showTrendDetailEvent

    private val _showTrendContextMenuEvent = MutableSharedFlow<Trend>()
    val showTrendContextMenuEvent: SharedFlow<Trend> = _showTrendContextMenuEvent

    override val itemCount: Int
        get() = items.value.size

    override fun refresh() {
        logger.dd("start")
        viewModelScope.launch {
            loadItems(forceReload = true)
        }
    }

    override fun startInitialLoader() {
        viewModelScope.launch {
            loadItems(forceReload = false)
        }
    }

    private suspend fun loadItems(forceReload: Boolean) {
        withRefreshing {
            val onlineUsersCount =
                try {
                    // Passes false even on refresh, so forceReload never reaches the count.
                    MkyOnlineUsersCountRepository(
                        pagerFragmentViewModel.tabAccountIdWIN.instanceName,
                        logger
                    ).loadAsync(false)
                } catch (e: Exception) {
                    // Any failure becomes -1, so the trend list still loads.
                    logger.ee(e)
                    -1L
                }
            _onlineUsersCount.value = onlineUsersCount
            // Collectors briefly see an empty list, so stale trends are not shown during the
            // reload. If loadItemsIn throws, the list stays empty.
            _items.value = listOf()
            _items.value = loadItemsIn(forceReload)
        }
    }

    private suspend fun loadItemsIn(forceReload: Boolean): List<Trend> {
        // Keyed by the full account id, whereas the count above uses only the instance name.
        val repository = MkyTrendRepository(accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN, logger = logger)
        return repository.loadAsync(forceReload)
    }

    fun showTrendContextMenu(trend: Trend) {
        viewModelScope.launch {
            _showTrendContextMenuEvent.emit(trend)
        }
    }

    fun showTrendDetail(trend: Trend) {
        viewModelScope.launch {
            _showTrendDetailEvent.emit(trend)
        }
    }

    fun setPreviewData(list: List<Trend>, onlineUsersCount: Long) {
        _items.value = list
        _onlineUsersCount.value = onlineUsersCount
    }
}
