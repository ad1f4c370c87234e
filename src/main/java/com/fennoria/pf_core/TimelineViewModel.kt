/*
 * Sets out what a timeline list's view model provides: indexed access to ListData items,
 * replacement, deletion and change notifications over those items. Unread counts, activity and
 * fragment access and icon dialogs are handed to the main-activity and pager-fragment view models
 * it holds. The default methods are built from the abstract ones: findListData passes
 * indexOfFirst's result straight to getItemOrNull, and replaceItemOf chains indexOfFirst into
 * replaceItemAt.
 */
package com.fennoria.pf_core

import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.icon_api.IconAlertDialogBuilder
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope

interface TimelineViewModel {
    val mainActivityViewModel: MainActivityViewModelImpl
    val pagerFragmentViewModel: AndroidPagerFragmentViewModel
    val coroutineScope: CoroutineScope
    val itemCount: Int

    fun getItemOrNull(index: Int): ListData?
    fun findListData(id: String): ListData? = getItemOrNull(indexOfFirst { it.id == id })
    fun indexOfFirst(predicate: (ListData) -> Boolean): Int
    fun replaceItemAt(index: Int, replacer: (ListData) -> ListData)
    fun deleteStatus(statusId: String, statusType: ListData.Type)
    fun notifyListDataChanged()
    fun notifyListDataChangedWithComplementaryRendering(complementaryRenderingIndexList: ArrayList<Int>)
    val logger: MyLogger
    /**
     * Read from the pager fragment view model on each access rather than stored here.
     */
    val tabAccountIdWIN: AccountIdWIN get() = pagerFragmentViewModel.tabAccountIdWIN

    fun unreadCountUpdated() {
        mainActivityViewModel.unreadCountUpdated()
    }
    fun startEmojiAnimation()
    fun stopAnimationSomeSeconds()
    fun deleteStatusOf(predicate: (ListData) -> Boolean): List<String>
    fun withActivity(block: suspend (FennoRiaInterface) -> Unit) {
        pagerFragmentViewModel.withActivity(block)
    }

    fun withFragment(block: suspend (PagerFragmentImpl) -> Unit) {
        pagerFragmentViewModel.withFragment(block)
    }

    fun replaceItemOf(predicate: (ListData) -> Boolean, replacer: (ListData) -> ListData) {
        // Only the first matching item is replaced; a negative index means no match, so nothing
        // changes and the caller is not told.
        val index = indexOfFirst(predicate)
        if (index >= 0) {
            replaceItemAt(index, replacer)
        }
    }

    fun createIconAlertDialog(block: (IconAlertDialogBuilder) -> Unit) {
        pagerFragmentViewModel.createIconAlertDialog(block)
    }

    // 次のpositionのステータスがstatusTypeと一致するかどうか
    fun isNextPositionStatus(position: Int, statusType: ListData.Type): Boolean {
        // If getItemOrNull returns null for position + 1, for example past the last item,
        // nextItemType is null and the result is false for any statusType.
        val nextStatus = getItemOrNull(position + 1)
        val nextItemType = nextStatus?.type
        val result = (nextItemType == statusType)
        logger.dd {
            "position[$position], size[$itemCount], statusType[$statusType], nextItemType[$nextItemType]"
        }
        return result
    }
}
