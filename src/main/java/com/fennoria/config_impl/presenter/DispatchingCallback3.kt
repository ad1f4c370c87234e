/*
 * Holds three untyped arguments and a selector until invoked, then dispatches to one of four
 * targets. The meaning and type of each slot change with the selector, so the caller must pack
 * them to match.
 */
package com.fennoria.config_impl.presenter

import com.fennoria.core_compose.ImportDesignConfirmDialogPresenter
import com.fennoria.core_compose.ImportDesignConfirmDialogState
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.presenter.openInternalBrowserAction
import com.fennoria.publish_common.preview.invokeSequenceCallbacks
import kotlin.jvm.internal.d0_2

/** Runs one of several callbacks, chosen by [selector], with the captured arguments. */
class DispatchingCallback3(first: Any?, second: Any?, third: Any?, selector: Int) : () -> Any {
    private val first = first
    private val second = second
    private val third = third
    private val selector = selector
    override fun invoke(): Any {
        // Slot order differs per target. For 2, the String comes first and the view model second.
        // For 3 and above, and for negatives, all three slots must hold no-argument callbacks,
        // passed in order to invokeSequenceCallbacks.
        return when (selector) {
            0 -> ShowAutoUpdateTabsPresenter.confirmDisableTab(first as ShowAutoUpdateTabsPresenter, second as ShowAutoUpdateTabsPresenter.AutoUpdateTab, third as d0_2<Any>)
            1 -> ImportDesignConfirmDialogPresenter.importThemeAndDismiss(first as ImportDesignConfirmDialogPresenter, second as ImportDesignConfirmDialogState, third as () -> Unit)
            2 -> openInternalBrowserAction(first as String, second as PagerFragmentViewModel, third as () -> Unit)
            else -> invokeSequenceCallbacks(first as () -> Unit, second as () -> Unit, third as () -> Unit)
        }
    }
}
