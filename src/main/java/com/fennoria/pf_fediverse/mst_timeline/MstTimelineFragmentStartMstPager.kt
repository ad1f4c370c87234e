/*
 * Reloads one pager row. It first picks a scroll position type, possibly by asking in a dialog,
 * then marks the row as loading and redraws it. It then starts either a search fetch or a timeline
 * fetch, chosen by the pane type.
 */
package com.fennoria.pf_fediverse.mst_timeline

import android.content.Context

import com.fennoria.core.presenter.ScrollPosChooser
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mst_search.usecase.MstSearchFetcher
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonFetcher
import com.fennoria.shared_core.util.PagerType

suspend fun MstTimelineFragment.startMstPagerRequest(
    context: Context,
    gapRequest: Boolean,
    pagerType: PagerType,
    forceShowGapPositionDialog: Boolean,
    data: MstPagerListData,
    position: Int
) {
    // スクロール位置を取得する(必要ならダイアログで選択させる)
    val scrollPosType = ScrollPosChooser(context).getOrSelectByDialog(gapRequest, pagerType, forceShowGapPositionDialog) ?: run {
        // A null choice ends the request before the row's loading state is touched.
        logger.dd { "cancel" }
        return
    }

    when (paneType) {
        PaneType.MST_SEARCH -> {
            val queryText = this.searchText
            // Without search text nothing happens, not even the loading icons.
            if (queryText != null) {
                logger.dd { "query: [$queryText]" }

                // 前と後ろ読み込み中のアイコンを表示する
                data.pagerLoading = true
                // pagerLoading is set before the notify, so the redrawn row shows the loading
                // icons while the fetch runs.
                notifyPagerItemChanged(position)

                // リロード
                MstSearchFetcher(this, scrollPosType).fetchAsync(queryText, data.pager.range)
            }
        }
        else -> if (isRefreshSupportedPaneType(paneType)) {
            // 前と後ろ読み込み中のアイコンを表示する
            data.pagerLoading = true
            notifyPagerItemChanged(position)

            // リロード
            MastodonFetcher(this).fetchAsync(data.pager, scrollPosType)
        } else {
            // Other panes only log this, and the row stays as it was.
            logger.ee("未サポートです")
        }
    }
}
