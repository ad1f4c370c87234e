/*
 * Holds an argument and a selector and, when invoke runs, routes the argument to one of eight
 * targets, returning the target's result unchanged. Which cast applies depends only on kind, so
 * the two values must be chosen together at construction.
 */
package com.fennoria.android_main.presenter

import com.fennoria.config_impl.compose2.bgColor
import com.fennoria.domain.Theme
import com.fennoria.icon_impl.IconAlertDialogBuilderImpl
import com.fennoria.login_fediverse.mastodon.repository.MastodonServersFetcher
import com.fennoria.pf_bsky.lists.BsListsViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.compose.onDismissDialog
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClipPresenter2
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity
import function.NoArgFunction
import kotlin.jvm.internal.d0_2

/**
 * Invokes one of several callbacks selected by [kind], passing [arg] to it.
 */
public class PresenterCallback(
    val arg: Any?,
    val kind: Int,
) : NoArgFunction {
    public override fun invoke(): Any? {
        // Kinds 0 to 6 name specific targets. Any other value lands in the invokeDismissAction
        // branch, which expects arg to be a NoArgFunction, so a null or mismatched arg throws at
        // the cast.
        when (kind) {
            0 -> return ShowMainOptionMenuPresenter.showApiHistoryAction(arg as ShowMainOptionMenuPresenter)
            // bgColor is a top-level function, so it is called without a type qualifier.
            1 -> return bgColor(arg as Theme)
            2 -> return MastodonServersFetcher.buildUseCacheMessage(arg as String)
            3 -> return BsListsViewModel.buildListsState(arg as BsListsViewModel)
            4 -> return MkyTimelineCoordinator.describeShowMkyUserLongClickMenu(arg as MkyTimelineViewModel.Effect.ShowMkyUserLongClickMenu)
            5 -> return onDismissDialog(arg as MkyClipPresenter2)
            6 -> return LegacyBlueskyPublishActivity.describeAccountId(arg as d0_2)
            else -> return IconAlertDialogBuilderImpl.invokeDismissAction(arg as NoArgFunction)
        }
    }
}
