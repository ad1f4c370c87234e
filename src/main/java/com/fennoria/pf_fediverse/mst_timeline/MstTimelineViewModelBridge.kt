/*
 * Lets the Mastodon timeline model be used wherever a TimelineViewModel is expected. Reads and
 * edits of the item list go straight to the wrapped viewModel. Dialog creation, activity and
 * fragment access, the tab account and unread-count updates use TimelineViewModel's own default
 * bodies. The animation hooks do nothing, and both change notifications end in a plain redraw of
 * the wrapped model.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.MainViewModel
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope

// MstTimelineViewModel を TimelineViewModel として扱うためのブリッジ
class MstTimelineViewModelBridge(
    val viewModel: MstTimelineViewModel
) : TimelineViewModel {
    /**
     * Taken once at construction, so this bridge and the wrapped model write through the same
     * logger.
     */
    override val logger: MyLogger = viewModel.logger

    override fun replaceItemOf(predicate: (ListData) -> Boolean, transform: (ListData) -> ListData) {
        // Runs TimelineViewModel's default body rather than a method of the wrapped model.
        super<TimelineViewModel>.replaceItemOf(predicate, transform)
    }

    override fun deleteStatus(id: String, listDataTypeForNotification: ListData.Type) {
        viewModel.deleteStatus(id, listDataTypeForNotification)
    }

    override fun deleteStatusOf(predicate: (ListData) -> Boolean): List<String> {
        return viewModel.deleteStatusOf(predicate)
    }

    override fun findListData(id: String): ListData? {
        // Linear scan over the wrapped model's items; the first match wins when ids repeat, and
        // null comes back when none match.
        return viewModel.listItems.firstOrNull { it.id == id }
    }

    override fun getItemOrNull(index: Int): ListData? {
        return viewModel.getItemOrNull(index)
    }

    override fun replaceItemAt(index: Int, transform: (ListData) -> ListData) {
        viewModel.replaceItemAt(index, transform)
    }

    override fun startEmojiAnimation() {
        // none
    }

    override fun stopAnimationSomeSeconds() {
        // none
    }

    override val mainActivityViewModel: MainActivityViewModelImpl
        get() {
            // Unchecked cast: throws ClassCastException if the wrapped model holds a different
            // implementation.
            return viewModel.mainActivityViewModel as MainActivityViewModelImpl
        }
    override val pagerFragmentViewModel: AndroidPagerFragmentViewModel
        get() {
            // Same cast rule as mainActivityViewModel: any other implementation throws
            // ClassCastException.
            return viewModel.pagerFragmentViewModel as AndroidPagerFragmentViewModel
        }
    override val coroutineScope: CoroutineScope
        get() = viewModel.viewModelScope
    override val itemCount: Int
        get() = viewModel.itemCount

    override fun withActivity(action: suspend (FennoRiaInterface) -> Unit) {
        super.withActivity(action)
    }

    override fun withFragment(action: suspend (PagerFragmentImpl) -> Unit) {
        super<TimelineViewModel>.withFragment(action)
    }

    override fun notifyListDataChanged() {
        viewModel.redraw()
    }

    /**
     * deletedIndexList is ignored; the whole list is redrawn as in notifyListDataChanged.
     */
    override fun notifyListDataChangedWithComplementaryRendering(deletedIndexList: ArrayList<Int>)  {
        viewModel.redraw()
    }

    /**
     * Comes from the interface default, not from the wrapped model's accountIdWIN.
     */
    override val tabAccountIdWIN: AccountIdWIN get() = super<TimelineViewModel>.tabAccountIdWIN

    override fun unreadCountUpdated() {
        super<TimelineViewModel>.unreadCountUpdated()
    }

    override fun indexOfFirst(predicate: (ListData) -> Boolean): Int {
        return viewModel.indexOfFirst(predicate)
    }

    override fun createIconAlertDialog(block: (IconAlertDialogBuilder) -> Unit) {
        return super<TimelineViewModel>.createIconAlertDialog(block)
    }
}
