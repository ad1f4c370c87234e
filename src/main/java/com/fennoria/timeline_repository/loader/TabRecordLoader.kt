/*
 * Loads a pane's stored tab records through an injected TabDataStore, choosing a row limit and an
 * ordering from the pane's settings, and logs the limit and result size at debug level. The store
 * is resolved through Koin with this loader's logger as its parameter.
 */
package com.fennoria.timeline_repository.loader

import com.fennoria.core.config.TPConfig2
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabId
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class TabRecordLoader(private val logger: MyLogger): KoinComponent {
    /**
     * Resolved lazily by Koin on first access, with the loader's own logger passed in as the
     * injection parameter.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    /**
     * A searchTargetStatusIdLong other than -1 means a search target is set, so the limit is a
     * fixed 300. Otherwise home timelines use saveRecordCountForTimeline and every other pane type
     * uses saveRecordCountWithoutTimeline.
     */
    private fun getLimit(pane: PaneInfo): Int {
        return if (pane.param.searchTargetStatusIdLong != -1L) {
            // 検索対象のステータスIDが指定されている場合は固定件数
            300
        } else {
            (if (pane.type.isHomeTimeline) {
                TPConfig2.saveRecordCountForTimeline
            } else {
                TPConfig2.saveRecordCountWithoutTimeline
            }).value
        }
    }

    /** タブレコードを取得する(Paneから取得) */
    fun loadTabRecords(paneInfo: PaneInfo, tabId: TabId): ArrayList<TabRecord> {
        val limit = getLimit(paneInfo)
        // Keep-order panes read records in insertion order; all others read them by did in
        // descending order. Both queries take the same limit.
        val records = if (paneInfo.isKeepOrder) {
            tabDataStore.getTabRecordListOrderByInsertedOrder(tabId, limit)
        } else {
            tabDataStore.getTabRecordListOrderByDidDesc(tabId, limit)
        }

        logger.dd { formatLoadLog(limit, paneInfo, records) }

        return records
    }

    companion object {
        /**
         * For example, a limit of 300, keepOrder true and 120 records give "limit[300],
         * keepOrder[true] => count[120]".
         */
        private fun formatLoadLog(limit: Int, pane: PaneInfo, dataList: ArrayList<TabRecord>) = buildString {
            append("limit[")
            append(limit)
            append("], keepOrder[")
            append(pane.isKeepOrder)
            append("]")

            append(" => count[")
            append(dataList.size)
            append("]")
        }
    }
}
