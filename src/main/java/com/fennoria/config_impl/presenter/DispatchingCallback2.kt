/*
 * Holds three untyped arguments and a selector until invoked. It then casts them for one of three
 * targets: disableAutoUpdateTab, searchUrlAction or onListClicked.
 */
package com.fennoria.config_impl.presenter

import com.fennoria.main_usecase_impl.usecase.ShowUrlSubMenuPresenter
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel
import com.fennoria.pf_fediverse.mst_lists.presenter.onListClicked
import kotlin.jvm.internal.d0_2
import torvanix.api.entity.MstList

/** Runs one of several callbacks, chosen by [selector], with the captured arguments. */
class DispatchingCallback2(first: Any?, second: Any?, third: Any?, selector: Int) : () -> Any {
    private val first = first
    private val second = second
    private val third = third
    private val selector = selector
    override fun invoke(): Any {
        // For selectors 0 and 1, the first slot holds the presenter that the call works on. Any
        // other value, including negatives, falls through to onListClicked, whose slots hold a
        // view model, a list and a callback.
        return when (selector) {
            0 -> ShowAutoUpdateTabsPresenter.disableAutoUpdateTab(first as ShowAutoUpdateTabsPresenter, second as ShowAutoUpdateTabsPresenter.AutoUpdateTab, third as d0_2<Any>)
            1 -> ShowUrlSubMenuPresenter.searchUrlAction(first as ShowUrlSubMenuPresenter, second as String, third as () -> Unit)
            else -> onListClicked(first as MstListsViewModel, second as MstList, third as () -> Unit)
        }
    }
}
