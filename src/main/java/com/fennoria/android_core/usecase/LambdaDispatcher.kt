/*
 * Wraps a deferred call as a no-argument function: the constructor stores a selector and two
 * untyped operands, and invoke casts the operands to the types the chosen branch needs, then
 * forwards to that target.
 */
package com.fennoria.android_core.usecase

import android.net.Uri
import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabId
import com.fennoria.pf_bsky.timeline.presenter.ScreenNameBsUserBasicWIN
import com.fennoria.pf_bsky.timeline.presenter.ShowBsUserSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.publish_common.picker.MediaPicker
import com.fennoria.tab_edit.presenter.EditTabPresenter
import kotlin.jvm.internal.Ref
import torvanix.api.entity.Status
import w.m0_2
import x2.p1_2
import z2.i_2

/**
 * Runs one of several captured no-argument actions, selected by [kind].
 */
class LambdaDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    /**
     * The cast to a function type in branch 3 is unchecked because generic types are erased at
     * runtime; a wrong operand type in any branch throws ClassCastException only when invoke runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> NotificationMerger.skipMessage(first as TabId, second as AutoUpdaterFetchResult)
        1 -> (first as ShowBsUserSubMenuPresenter).openUserTimeline(second as ScreenNameBsUserBasicWIN)
        2 -> (first as MstTimelineScreenListener).onClickReplyButton(second as Status)
        3 -> BlueskyPublishViewModel.onPreviewRequested(first as BlueskyPublishViewModel, second as () -> Any?)
        4 -> MediaPicker.copyingVideoMessage(first as android.net.Uri, second as String )
        5 -> (first as EditTabPresenter).showAccountSelectMenuForChangeTabAccountOfTwitter(second as PaneInfo)
        else -> {
            (first as Ref.ObjectRef<Any?>).element = i_2.a(second as m0_2, p1_2.a_5)
            // Any kind outside 0 to 5 lands here: the result is stored into the reference held in
            // first instead of returned, so callers read it from there.
            Unit
        }
    }
}
