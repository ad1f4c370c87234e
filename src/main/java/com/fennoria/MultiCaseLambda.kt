package com.fennoria

import com.fennoria.core.api.LoginType
import com.fennoria.core_compose.updateScrollPosition
import com.fennoria.db_api.listdata.ListData
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyFragmentReloadNotePresenter

/**
 * One-argument callback whose action is selected by caseIndex.
 */
class MultiCaseLambda(
    val target: Any,
    val caseIndex: Int
): (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Case 0 expects a FennoRia target and a LoginType argument. A different type
                // throws ClassCastException.
                with(target as FennoRia) {
                    startOnboardingLoginEvent(p1 as LoginType)
                }
            }
            1 -> {
                // Case 1 casts both the target and the argument, so they must match these exact
                // types.
                with(target as i1.r1_2) {
                    updateScrollPosition(p1 as x2.y_2)
                }
            }
            else -> {
                // Every caseIndex other than 0 and 1 lands here, and the argument may be null.
                val target = (target as kotlin.jvm.internal.d0_2)
                val firstVisibleItem = (p1 as ListData?)
                MkyFragmentReloadNotePresenter.createUserReactionListData(target,firstVisibleItem)
            }
        }
    }
}
