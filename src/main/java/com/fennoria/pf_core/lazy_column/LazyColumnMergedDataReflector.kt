package com.fennoria.pf_core.lazy_column

import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.UsedPagerType
import com.fennoria.pf_core.TabContentViewModel

/**
 * Writes a merge result into the tab's list, then positions the scroll and updates the unread
 * position, in that order.
 */
class LazyColumnMergedDataReflector(
    private val viewModel: TabContentViewModel,
    private val scrollPosType: ScrollPosType,
) {
    private val logger = viewModel.logger

    /**
     * statusList holds the whole merged list; originalStatusList is the list shown before, whose
     * first visible item is kept where the scroll position is restored.
     */
    fun <T> reflectMergedDataToList(result: MergeResult<T>, statusList: List<ListData>, originalStatusList: List<ListData>) {
        val scrollInfo = viewModel.gatherScrollInfo(originalStatusList)
        viewModel.replaceItems(statusList)

        logger.dd { "pagerType[${result.usedPagerType}], insertStartIndex[${result.insertStartIndex}], lastInsertedItemIndex[${result.lastInsertedItemIndex}], scrollPosType[$scrollPosType]" }
        val newPosition = when (result.usedPagerType) {
            // 新着の最後の1つ手前に移動
            UsedPagerType.Gap -> if (scrollPosType == ScrollPosType.Bottom) result.lastInsertedItemIndex - 1 else null
            // 新着の先頭が見える位置に移動
            UsedPagerType.InitialOrFollowing -> if (scrollPosType == ScrollPosType.Top) result.insertStartIndex else null
            UsedPagerType.Previous -> null
        }
        val position = newPosition
            ?: viewModel.listItems.indexOfFirst { it.key == scrollInfo.firstVisibleItemKeyBefore }
        if (position >= 0) {
            viewModel.updateScrollPositionToScreen(position)
            logger.dd { "scroll pos[$position]" }
        }

        // 最新取得時のみ未読位置更新
        if (result.usedPagerType != UsedPagerType.Previous) {
            viewModel.mLastUnreadItemIndex = result.lastInsertedItemIndex
            viewModel.mainActivityViewModel.setUnreadCount(viewModel.pagerFragmentViewModel.paneInfo, result.lastInsertedItemIndex)
        }
    }
}
