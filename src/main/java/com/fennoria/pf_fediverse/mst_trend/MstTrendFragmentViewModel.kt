/*
 * Holds the trending tag list for a lazy-column screen and passes tag actions on as one-shot
 * events. Loading runs in viewModelScope: loadItems empties the list inside withRefreshing, then
 * loadItemsIn fetches on the IO dispatcher for the pager's tab account, reports the store's
 * last-modified time to the pager view model and removes duplicate tags. The initial load passes
 * forceReload false and refresh passes true.
 */
package com.fennoria.pf_fediverse.mst_trend

import androidx.lifecycle.viewModelScope
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import com.fennoria.pf_fediverse.mst_trend.repository.MstTrendRepository
import com.fennoria.pf_fediverse.mst_trend.util.MstTrendUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Tag

class MstTrendFragmentViewModel : LazyColumnViewModel() {

    private val _items = MutableStateFlow<List<Tag>>(emptyList())
    val items: StateFlow<List<Tag>> = _items.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until current collectors take it.
     */
    private val _showTrendDetailEvent = MutableSharedFlow<Tag>()
    val showTrendDetailEvent: SharedFlow<Tag> = _showTrendDetailEvent

    private val _showTrendContextMenuEvent = MutableSharedFlow<Tag>()
    val showTrendContextMenuEvent: SharedFlow<Tag> = _showTrendContextMenuEvent

    override fun startInitialLoader() {
        viewModelScope.launch {
            loadItems(forceReload = false)
        }
    }

    override val itemCount: Int
        get() = items.value.size

    private suspend fun loadItems(forceReload: Boolean) {
        withRefreshing {
            // Emptying first makes itemCount read 0 while the fetch runs.
            _items.value = emptyList()
            _items.value = loadItemsIn(forceReload)
        }
    }

    private suspend fun loadItemsIn(forceReload: Boolean): List<Tag> {
        val repository = MstTrendRepository(pagerFragmentViewModel.tabAccountIdWIN, logger)
        val tags = withContext(Dispatchers.IO) {
            repository.loadAsync(forceReload)
        }
        // 最終取得日時の表示更新
        pagerFragmentViewModel.setLastLoadedTime(repository.store.lastModified ?: 0L)
        return MstTrendUtil.removeDuplicatedTags(tags)
    }

    override fun refresh() {
        logger.dd("start")
        viewModelScope.launch {
            loadItems(forceReload = true)
        }
    }

    /**
     * Sets the list directly, with no repository call and no refreshing state.
     */
    fun setPreviewData(list: List<Tag>) {
        _items.value = list
    }

    fun showTrendContextMenu(trend: Tag) {
        viewModelScope.launch {
            _showTrendContextMenuEvent.emit(trend)
        }
    }

    fun showTrendDetail(trend: Tag) {
        viewModelScope.launch {
            _showTrendDetailEvent.emit(trend)
        }
    }
}
