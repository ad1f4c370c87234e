/*
 * Backs a Misskey trend tab by loading the online-user count and the trend list for the tab's
 * account into state flows the UI reads. startInitialLoader and refresh both launch loadItems in
 * viewModelScope: it fetches the user count, then clears the list and refills it through
 * loadItemsIn, which also passes the store's last-modified time to the pager view model.
 * loadTrendJson reads the cached JSON separately to return one raw trend object, and
 * setPreviewData writes both flows without touching any repository.
 */
package com.fennoria.pf_fediverse.mky_trend

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import org.koin.core.parameter.parametersOf
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core_fediverse.repository.MkyOnlineUsersCountRepository
import com.fennoria.core_fediverse.repository.MkyTrendRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.ServiceType
import com.fennoria.pf_core.CmpTabContentViewModel
import misskey4j.entity.Trend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.component.inject

/** Misskey トレンド VM */
class MkyTrendViewModel : CmpTabContentViewModel() {

    override val supportsForceReload: Boolean
        get() = false

    override val listItems: List<ListData>
        get() = emptyList()

    // Koin から logger をパラメータとして渡して取得する
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }

    override val lastRequestDelegate: LastRequestDelegate by lazy {
        // Resolved on first access, and the non-null assertion throws there if the provider has no
        // delegate for Misskey.
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Misskey)!!
    }

    private val _items = MutableStateFlow<List<Trend>>(emptyList())
    val items: StateFlow<List<Trend>> = _items.asStateFlow()

    /**
     * -1 marks a count that is not loaded yet or failed to load; the catch in loadItems restores
     * this value.
     */
    private val _onlineUsersCount = MutableStateFlow(-1L)
    val onlineUsersCount: StateFlow<Long> = _onlineUsersCount.asStateFlow()

    override val itemCount: Int get() = items.value.size

    override fun tabChangedLogic() {
        // 処理なし
    }

    override fun startInitialLoader() {
        viewModelScope.launch {
            loadItems(false)
        }
    }

    override fun refresh() {
        logger.dd { "start" }
        viewModelScope.launch {
            loadItems(true)
        }
    }

    private suspend fun loadItems(forceReload: Boolean) {
        withRefreshing {
            // オンラインユーザー数
            try {
                // The repository is built per load from the tab account's instance name, so a
                // changed tab account is picked up on the next load.
                _onlineUsersCount.value = MkyOnlineUsersCountRepository(
                    pagerFragmentViewModel.tabAccountIdWIN.instanceName,
                    logger
                ).loadAsync(false)
            } catch (e: Exception) {
                logger.ee(e)
                _onlineUsersCount.value = -1L
            }

            // トレンドタグ
            _items.value = emptyList()
            // Clearing first makes the UI show an empty list while the load is awaited, and if
            // loadItemsIn throws, the list stays empty.
            _items.value = loadItemsIn(forceReload)
        }
    }

    private suspend fun loadItemsIn(forceReload: Boolean): List<Trend> {
        val repository = MkyTrendRepository(pagerFragmentViewModel.tabAccountIdWIN, logger)
        val items = withContext(Dispatchers.IO) {
            // forceReload feeds isDiskFirst, so refresh passes true and the initial loader passes
            // false.
            repository.loadAsync(isDiskFirst = forceReload)
        }
        // 最終リフレッシュ時刻を更新
        val lastModified = repository.store.getLastModified()
        // A null last-modified time is recorded as 0.
        pagerFragmentViewModel.setLastLoadedTime(lastModified ?: 0)
        return items
    }

    fun setPreviewData(items: List<Trend>, onlineUsersCount: Long) {
        _items.value = items
        _onlineUsersCount.value = onlineUsersCount
    }

    /**
     * With no replay or buffer, an event emitted while nothing collects is lost, and emit suspends
     * until the collectors take it, hence the launch in showTrendDetail.
     */
    private val _showTrendDetailEvent = MutableSharedFlow<Trend>()
    val showTrendDetailEvent: SharedFlow<Trend> = _showTrendDetailEvent

    fun showTrendDetail(trend: Trend) {
        viewModelScope.launch {
            _showTrendDetailEvent.emit(trend)
        }
    }

    override fun getSaveKeyDidFromListData(listData: ListData?): String? {
        // とりあえずnull
        return null
    }

    /**
     * Returns null when no file is cached, no trend matches, or parsing fails; failures are
     * logged, not thrown.
     */
    suspend fun loadTrendJson(trendTag: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                val repository = MkyTrendRepository(pagerFragmentViewModel.tabAccountIdWIN, logger)
                val jsonString = repository.loadJsonFromFile() ?: return@withContext null

                // jsonArray throws if the top-level value is not an array, which the catch below
                // turns into null.
                val trendsArray = Json { ignoreUnknownKeys = true }.parseToJsonElement(jsonString).jsonArray
                val trendJson = trendsArray.firstOrNull { trendElement ->
                    val trendObj = trendElement.jsonObject
                    // An element without a "tag" gives null and never matches; with tags "misskey"
                    // and "kotlin", asking for "kotlin" returns the second object re-serialized.
                    val elementTag = trendObj["tag"]?.jsonPrimitive?.content
                    elementTag == trendTag
                }
                trendJson?.toString()
            } catch (e: Exception) {
                logger.ee(e)
                null
            }
        }
    }

    /**
     * The flow object itself is never replaced, only its value, and null means no context menu is
     * shown.
     */
    val showTrendContextMenu: MutableStateFlow<Trend?> by mutableStateOf(
        MutableStateFlow<Trend?>(null)
    )

    fun showTrendContextMenu(trend: Trend) {
        viewModelScope.launch {
            showTrendContextMenu.value = trend
        }
    }

    fun dismissTrendContextMenu() {
        // Unlike showTrendContextMenu, this sets the value directly without launching a coroutine.
        showTrendContextMenu.value = null
    }
}
