/*
 * Defers a call to one of several static helpers until invoke runs, keeping the argument and the
 * selector as fields set at construction. invoke casts arg to the type the chosen branch expects
 * and returns that helper's result unchanged. Every index other than 0 to 7, negatives included,
 * reads a state value, converts it to Float and yields true only when it is above zero, so 0.5
 * gives true while 0 or -1 give false.
 */
package com.fennoria.android_main.presenter

import com.fennoria.config_impl.ui.ColorLabelSettingsFragment
import com.fennoria.core_fediverse.repository.MstFollowingHashtagsRepository
import com.fennoria.custom_emoji_picker.repository.CustomEmojiHistoryRepository
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_core.MultiTouchZoomingTargetDetector
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyListMemberPresenter
import model.ListInfo
import state.ComposeStateValue
import kotlin.jvm.internal.d0_2
import functions.NoArgFunction

/**
 * Calls one of several single-argument functions, chosen by [index], with the captured [arg].
 */
class ArgCallDispatcher(val arg: Any?, val index: Int) : NoArgFunction {
  override fun invoke(): Any? {
    // Each cast sits inside its own branch, so a null or mismatched arg fails only when invoke is
    // called, not when the dispatcher is constructed.
    return when(index) {
      0 -> ShowDebugMenuPresenter.showPaneIconList(arg as ShowDebugMenuPresenter)
      1 -> ColorLabelSettingsFragment.popBackStack(arg as ColorLabelSettingsFragment)
      2 -> MstFollowingHashtagsRepository.describeLoadedJson(arg as d0_2)
      3 -> CustomEmojiHistoryRepository.invalidShortcodeMessage(arg as String)
      4 -> BsTimelineFragment.onViewCreatedAction(arg as BsTimelineFragment)
      5 -> MultiTouchZoomingTargetDetector.resolveLogger(arg as MultiTouchZoomingTargetDetector)
      6 -> MkyTimelineCoordinator.describeOnClickEmojiReaction(arg as MkyTimelineViewModel.Effect.OnClickEmojiReaction)
      7 -> MkyListMemberPresenter.describeAddedList(arg as ListInfo)
      else -> ((arg as ComposeStateValue<*>).value as Number).toFloat() > 0.0F
    }
  }
}
