/*
 * Wraps one of three fixed calls as a no-argument function: kind picks the call, and invoke passes
 * the stored target and argument to it.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenoteActionSelectDialogState
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenoteActionSelectPresenter
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogViewModel
import com.fennoria.pf_fediverse.mst_list_edit_dialog.selectRepliesPolicy
import functions.NoArgFunction
import kotlin.jvm.internal.b0_2
import torvanix.api.entity.MstListRepliesPolicy

/**
 * Both values are untyped, so they must have the types that the kind's branch casts them to, or
 * invoke throws ClassCastException.
 */
class BoundCallable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : NoArgFunction {
    /**
     * Kind 2, and every other value besides 0 and 1, reaches selectRepliesPolicy.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 ->
                BsTimelineViewModel
                    .loadStatusWithAfterRecords(target as b0_2, argument as ArrayList<*>)
            1 ->
                MkyRenoteActionSelectPresenter
                    .onRenoteSelected(target as MkyRenoteActionSelectDialogState, argument as MkyRenoteActionSelectPresenter)
            else ->
                (target as MstListEditDialogViewModel)
                    .selectRepliesPolicy(argument as MstListRepliesPolicy)
        }
}
