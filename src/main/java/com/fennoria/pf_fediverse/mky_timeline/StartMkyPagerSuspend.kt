/*
 * Starts a paging fetch for one pager row of the timeline. It first asks ScrollPosChooser for a
 * scroll position type, possibly through a dialog. It then marks the row as loading, notifies that
 * row, and hands the row's pager to MisskeyFetcher. If the choice is cancelled, it returns without
 * touching the row. Search panes only log a message, and panes without refresh support log an
 * error.
 */
package com.fennoria.pf_fediverse.mky_timeline

import android.content.Context
import com.fennoria.core.util.PagerType
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_timeline.fetcher.MisskeyFetcher
import com.fennoria.ui_core.presenter.ScrollPosChooser

private fun MkyTimelineFragment.getCancelTag(): String {
    return "cancel"
}

private fun MkyTimelineFragment.getPlaceholderText(): String {
    return "他のFragmentで実装済み"
}

suspend fun MkyTimelineFragment.startMkyPagerSuspend(
    context: Context,
    gapRequest: Boolean,
    pagerType: PagerType,
    forceShowGapPositionDialog: Boolean,
    data: MkyPagerListData,
    position: Int
) {
    // 取得位置選択ダイアログを表示
    val scrollPosType = ScrollPosChooser(context).getOrSelectByDialog(
        gapRequest,
        pagerType,
        forceShowGapPositionDialog
    ) ?: run {
        // キャンセルが選択された場合は、_pagerLoading のフラグ更新やリフレッシュなどは行わず終了する
        logger.dd { getCancelTag() }
        return
    }
    when (paneType) {
        PaneType.MKY_SEARCH -> logger.dd { getPlaceholderText() }
        else -> {
            if (isRefreshSupportedPaneType(paneType)) {
                // The loading flag is set before the row is notified, so the redrawn row already
                // has the flag set when the fetch begins.
                data.pagerLoading = true
                notifyPagerItemChanged(position)
                MisskeyFetcher(this).fetchAsync(data.pager, scrollPosType)
            } else {
                logger.ee("未サポートです")
            }
        }
    }
}
