/*
 * Packs a tag and two untyped arguments into a single no-argument callable, so any of five static
 * calls can be deferred and run later through invoke().
 */
package com.fennoria.android_main.presenter

import functions.NoArgFunction

/**
 * Dispatches invoke() to one of several bodies selected by [tag], each working on [arg1] and [arg2].
 */
class ArgDispatchCallable(@JvmField val tag: Int, @JvmField val arg1: Any, @JvmField val arg2: Any) : NoArgFunction {
  override fun invoke(): Any? {
    // Each branch casts arg1 and arg2 to its target's parameter types, so a wrong pairing throws
    // ClassCastException only when invoke runs. Any tag outside 0 to 3, negatives included, falls
    // through to the else branch.
    return when (tag) {
        0 -> com.fennoria.android_main.presenter.ShowTabConfigMenuPresenter.toggleAutoUpdateOf(arg1 as com.fennoria.android_main.presenter.ShowTabConfigMenuPresenter, arg2 as com.fennoria.domain.PaneInfo)
        1 -> com.fennoria.core_fediverse.user_select.dismissUserDialog(arg1 as state.ActionContext, arg2 as state.ActionContext)
        2 -> com.fennoria.pf_bsky.timeline.notifyListDataListener(arg1 as com.fennoria.pf_bsky.timeline.BsTimelineScreenListener, arg2 as com.fennoria.db_api.listdata.ListData)
        3 -> com.fennoria.pf_core.RestorePositionDetector.describeNearest(arg1 as kotlin.jvm.internal.b0_2, arg2 as kotlin.jvm.internal.c0_2)
        else -> com.fennoria.timeline_repository_fediverse.repository.MkyNotificationTargetChecker.describeNotifiableCount(arg1 as com.fennoria.timeline_repository_fediverse.repository.MkyNotificationTargetChecker, arg2 as kotlin.jvm.internal.b0_2)
    }
  }
}
