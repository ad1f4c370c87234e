/*
 * Appends a search guide label to a search query held in a MutableStateFlow. appendSearchGuideText
 * finds the guide item whose string resource matches the chosen list row and hands it to the
 * private helper, which rewrites the query and emits a UnitEvent to the collector.
 */
package com.fennoria.pf_core

import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.SearchGuideItem
import com.fennoria.domain.UnitEvent
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class SearchGuideDelegate(
    private val logger: MyLogger,
    val searchGuideItems: List<SearchGuideItem>
) {
    private suspend fun appendSearchGuideTextIn(item: SearchGuideItem, searchText: MutableStateFlow<String>, collector: FlowCollector<UnitEvent>) {
        val currentText = searchText.value.trim()
        // This is a substring test, so a label already present inside a longer word in the query
        // also counts as present, and nothing is added.
        if (currentText.contains(item.label)) {
            logger.ii("既に同じクエリーがあるので追加しない: [$currentText], [${item.label}]")
            return
        }
        // For example, the trimmed text "cat" with the label "dog" becomes "cat dog ", and an
        // empty query becomes "dog "; the result always ends with one space.
        searchText.value = (if (currentText.isNotEmpty()) "$currentText " else "") + item.label + " "
        collector.emit(UnitEvent())
    }

    suspend fun appendSearchGuideText(data: SimpleLabelListData, searchText: MutableStateFlow<String>, collector: FlowCollector<UnitEvent>) {
        // 検索対象を追加する

        searchGuideItems.firstOrNull {
            it.stringResource == data.stringResource
        }?.let {
            appendSearchGuideTextIn(it, searchText, collector)
        }
    }
}
