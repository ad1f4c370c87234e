/*
 * Loads trending tags for the tab's account through MstTrendRepository, keeps them in a StateFlow
 * for the UI, and sends UI events for tag detail and a context menu. Both refresh and
 * startInitialLoader launch loadItems, which inside withRefreshing clears the list, reads tags on
 * the IO dispatcher, records the store's last-modified time on pagerFragmentViewModel and drops
 * duplicate tags. loadTrendJson re-reads the saved JSON file on its own and returns the raw JSON
 * of one tag matched by name.
 */
package com.fennoria.pf_fediverse.mst_trend

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.ServiceType
import com.fennoria.pf_core.CmpTabContentViewModel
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import torvanix.api.entity.Tag
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MstTrendViewModel : CmpTabContentViewModel() {
    // / 強制リロード非対応
    override val supportsForceReload: Boolean = false

    // / サービス機能提供用依存注入
    private val serviceFunctionProvider: ServiceFunctionProvider by inject {
        parametersOf(logger)
    }

    /**
     * Resolved lazily on first access; if the provider returns null for Mastodon, the !! throws a
     * NullPointerException there.
     */
    override val lastRequestDelegate: LastRequestDelegate by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Mastodon)!!
    }

    private val _items = MutableStateFlow<List<Tag>>(emptyList())
    val items: StateFlow<List<Tag>> = _items.asStateFlow()
    /**
     * Stays empty, so itemCount counts items instead of this list.
     */
    override val listItems: List<ListData> = emptyList()

    // / アイテム数
    override val itemCount
        get() = items.value.size

    // / 保存キーDID取得
    override fun getSaveKeyDidFromListData(data: ListData?): String? {
        // 使用しない
        return null
    }

    /*
        イベント
     */
    private val _showTrendDetailEvent = MutableSharedFlow<Tag>()
    /**
     * With the default MutableSharedFlow settings there is no replay, so a tag emitted while
     * nothing collects is lost.
     */
    val showTrendDetailEvent: SharedFlow<Tag> = _showTrendDetailEvent

    /**
     * Within this class the held StateFlow is never replaced; only its value is set, with null
     * meaning no menu is shown.
     */
    val showTrendContextMenu: MutableStateFlow<Tag?> by mutableStateOf(MutableStateFlow<Tag?>(null))

    fun dismissTrendContextMenu() {
        showTrendContextMenu.value = null
    }

    /**
     * リフレッシュ
     */
    override fun refresh() {
        logger.dd { "start" }
        viewModelScope.launch {
            loadItems(true)
        }
    }

    override fun startInitialLoader() {
        viewModelScope.launch {
            loadItems(false)
        }
    }

    /*
        private function
     */
    private suspend fun loadItems(forceReload: Boolean) = withRefreshing {
        // Clearing first means the UI shows no stale tags while the new load runs.
        _items.value = emptyList()
        _items.value = loadItemsIn(forceReload)
    }

    private suspend fun loadItemsIn(forceReload: Boolean): List<Tag> {
        val repository = MstTrendRepository(pagerFragmentViewModel.tabAccountIdWIN, logger)
        val tags = withContext(Dispatchers.IO) {
            repository.loadAsync(forceReload)
        }
        // A missing last-modified time is recorded as 0L.
        pagerFragmentViewModel.setLastLoadedTime(repository.store.getLastModified() ?: 0L)
        // 重複したタグを除去
        val removeDuplicatedTags = MstTrendUtil.removeDuplicatedTags(tags)
        return removeDuplicatedTags
    }

    /**
     * 詳細表示
     */
    fun showTrendDetail(trend: Tag) {
        viewModelScope.launch {
            _showTrendDetailEvent.emit(trend)
        }
    }

    /*
        JSON取得
     */
    suspend fun loadTrendJson(trendName: String?): String? =
        withContext(Dispatchers.IO) {
            var trendJson: String? = null
            try {
                val repository = MstTrendRepository(pagerFragmentViewModel.tabAccountIdWIN, logger)
                val outJson = repository.loadJsonFromFile()
                // No saved file gives null without any parsing.
                if (outJson == null) return@withContext null

                // トレンド情報をJSON中から抽出
                val json = Json { isLenient = true }
                val element = json.parseToJsonElement(outJson)
                val trendTagList = element.jsonArray
                // The first match wins, so for trendName "kotlin" the JSON text of the first
                // object whose "name" is "kotlin" is returned; with no match the result stays
                // null. A null trendName matches an object that has no "name" key.
                for (trendTagListElement in trendTagList) {
                    // 名前が一致するものを抽出
                    if (trendName == trendTagListElement.jsonObject["name"]?.jsonPrimitive?.content) {
                        trendJson = trendTagListElement.toString()
                        break
                    }
                }
            } catch (e: Exception) {
                logger.ee(e)
                return@withContext null
            }
            trendJson
        }

    fun showTrendContextMenu(trend: Tag) {
        viewModelScope.launch {
            showTrendContextMenu.value = trend
        }
    }

    /**
     * Sets the list directly, bypassing the repository and the refreshing state.
     */
    fun setPreviewData(tagList: List<Tag>) {
        _items.value = tagList
    }

    override fun tabChangedLogic() {}
}
