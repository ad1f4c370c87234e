/*
 * Adapts MkyTimelineViewModel to the TimelineViewModel interface by forwarding each member to the
 * wrapped view model, so shared timeline code can read items, delete or replace entries and
 * trigger redraws. Both change notifications call redraw, and the emoji animation hooks do
 * nothing.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.ui_core.MainActivityViewModelImpl
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import java.util.ArrayList

class MkyTimelineViewModelBridge(val viewModel: MkyTimelineViewModel) :
    TimelineViewModel {

    override val logger: MyLogger = viewModel.logger

    override val itemCount: Int
        get() = viewModel.itemCount

    override fun getItemOrNull(i: Int): ListData? {
        return viewModel.getItemOrNull(i)
    }

    /**
     * The cast throws ClassCastException if the wrapped view model holds a different
     * implementation; the same holds for pagerFragmentViewModel below.
     */
    override val mainActivityViewModel: MainActivityViewModelImpl
        get() = viewModel.mainActivityViewModel as MainActivityViewModelImpl

    override val pagerFragmentViewModel: AndroidPagerFragmentViewModel
        get() = viewModel.pagerFragmentViewModel as AndroidPagerFragmentViewModel

    override fun deleteStatusOf(l: (ListData) -> Boolean): List<String> {
        return viewModel.deleteStatusOf(l)
    }

    override fun deleteStatus(s: String, type: ListData.Type) {
        viewModel.deleteStatus(s, type)
    }

    override val coroutineScope: CoroutineScope
        get() = viewModel.viewModelScope

    override fun notifyListDataChanged() {
        viewModel.redraw()
    }

    /**
     * relatedPositionList is ignored, so every call does a full redraw.
     */
    override fun notifyListDataChangedWithComplementaryRendering(relatedPositionList: ArrayList<Int>) {
        viewModel.redraw()
    }

    /**
     * Scans listItems in order and returns the first item whose id equals idStr, or null when none
     * match or the list is empty.
     */
    override fun findListData(idStr: String): ListData? {
        for (item in viewModel.listItems) {
            if (item.id == idStr) {
                return item
            }
        }
        return null
    }

    override fun indexOfFirst(l: (ListData) -> Boolean): Int {
        return viewModel.indexOfFirst(l)
    }

    override fun replaceItemAt(i: Int, l: (ListData) -> ListData) {
        viewModel.replaceItemAt(i, l)
    }

    override fun startEmojiAnimation() {}

    override fun stopAnimationSomeSeconds() {}
}
