/*
 * Wraps one of six calls behind a no-argument callback. The constructor fixes a case number, a
 * receiver and an argument. Later, invoke casts the receiver and argument to the types that case
 * needs, forwards them to the chosen call and returns that call's result. The object keeps no
 * other state, so it can be invoked repeatedly with the same bound values.
 */
package com.fennoria.db_impl

import android.database.sqlite.SQLiteDatabase
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_bsky.BsPager
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyUserLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOtherMenuItemsAndroidUseCase
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel
import com.fennoria.publish_mky.cmp.dismissMoreOptionsThen
import com.fennoria.timeline_repository_bsky.merger.BlueskyNotificationMerger
import com.fennoria.ui_core.FennoRiaInterface
import flow.FlowHelper
import functions.NoArgFunction
import kotlin.jvm.internal.ObjectRef

/**
 * No-argument callback that forwards the two bound values to the call chosen by [callId].
 */
class BoundCallDispatcher(
    val callId: Int,
    val receiver: Any?,
    val arg: Any?,
) : NoArgFunction {
    /**
     * Each branch casts receiver and arg before it calls. A null or mistyped value throws at the
     * cast. Case 4 can only check that receiver is a List, because the element type is erased at
     * runtime.
     */
    override fun invoke(): Any? {
        when (callId) {
            0 -> {
                return SQLiteUtil.runTransaction((receiver as SQLiteDatabase), (arg as NoArgFunction))
            }

            1 -> {
                return ShowMkyUserLongClickMenuPresenter
                    .muteUserAction((receiver as ShowMkyUserLongClickMenuPresenter), (arg as ScreenNameWIN))
            }

            2 -> {
                return MstAddMainOtherMenuItemsAndroidUseCase
                    .showFollowRequestsMenu((receiver as FennoRiaInterface), (arg as AccountIdWIN))
            }

            3 -> {
                return (receiver as MisskeyPublishViewModel)
                    .dismissMoreOptionsThen((arg as NoArgFunction))
            }

            4 -> {
                return BlueskyNotificationMerger
                    .mergeLogMessage((receiver as List<BsPager?>), (arg as BsPager))
            }

            else -> {
                // Any callId other than 0 to 4 ends up here, including negative numbers.
                return FlowHelper
                    .invokeWithRef((receiver as FlowHelper), (arg as ObjectRef))
            }
        }
    }
}
