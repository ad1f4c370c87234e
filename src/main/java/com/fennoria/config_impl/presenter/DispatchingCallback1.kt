/*
 * Packs three untyped arguments and an integer selector into a no-argument function. Calling it
 * casts the arguments to the types the chosen target expects and returns that target's result.
 */
package com.fennoria.config_impl.presenter

import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import com.fennoria.pf_fediverse.mky_clips.presenter.launchClipJsonDump
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOptionMenuItemsAndroid2UseCase
import com.fennoria.ui_core.FennoRiaInterface
import fw.i_2
import kotlin.jvm.internal.d0_2

/** Runs one of several callbacks, chosen by [selector], with the captured arguments. */
class DispatchingCallback1(first: Any?, second: Any?, third: Any?, selector: Int) : () -> Any {
    private val first = first
    private val second = second
    private val third = third
    private val selector = selector
    /**
     * The casts depend on the caller: it must pair each selector with arguments of the matching
     * types, in this slot order, or invoke throws at the cast. Only 0 and 1 are matched
     * explicitly; any other value, negatives included, runs addSearchTabToHome.
     */
    override fun invoke(): Any {
        return when (selector) {
            0 -> ShowAutoUpdateTabsPresenter.onAddTabSelected(first as (ShowAutoUpdateTabsPresenter.AutoUpdateTab) -> Unit, second as ShowAutoUpdateTabsPresenter.AutoUpdateTab, third as d0_2<Any>)
            1 -> launchClipJsonDump(first as MkyClipsViewModel, second as i_2, third as SimpleJsonViewerPresenter)
            else -> MstAddMainOptionMenuItemsAndroid2UseCase.addSearchTabToHome(first as LazyColumnPagerFragment, second as FennoRiaInterface, third as String)
        }
    }
}
