/*
 * Maps an integer kind to one of seven no-argument actions so that one class can stand in for many
 * callbacks; invoke() casts the stored target to the type that kind expects and returns the call's
 * result.
 */
package com.fennoria.config_impl.ui

import com.fennoria.core_compose.invokeSecondAction
import com.fennoria.core_compose.universal_post.invokeImageAreaCallback
import com.fennoria.periodic_job_impl.PeriodicUpdateWorker
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.publish_bsky.compose.selectVideoClick
import com.fennoria.publish_common.ui.DraftListPresenter
import kq.a_2
import kq.l_2
import kotlin.jvm.internal.b_2

/**
 *  引数なし (invoke()) の lambda をまとめた dispatcher。
 *
 *  kind で分岐し、target を各 lambda 固有の処理へ渡す。
 */
class ArrayListDispatcher(
    val target: Any,
    val kind: Int,
) : a_2 {
    /**
     * Kinds 0 to 5 are matched exactly, and any other value, negative ones included, falls to the
     * array branch. A target of the wrong runtime type makes its cast throw.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> NotificationSettingsFragment.formatRingtoneExtraLog(target as String)
            1 -> invokeSecondAction(target as a_2)
            2 -> invokeImageAreaCallback(target as l_2)
            3 -> PeriodicUpdateWorker.formatDoWorkDoneMessage(target as kotlin.jvm.internal.y_2)
            4 -> selectVideoClick(target as BlueskyPublishViewModel)
            5 -> DraftListPresenter.dismissDialogAction(target as DraftListPresenter)
            else -> b_2(target as Array<Any?>)
        }
    }
}
