/*
 * Binds a target and a selector into a zero-argument function. Each invoke casts the target to the
 * type that the selector names and calls one routine with it; selector 0 builds AdUtil's rate log
 * line for an AdType. Any selector outside 0 to 10 reaches the last branch. A target of the wrong
 * type makes its cast throw ClassCastException.
 */
package com.fennoria.android_core.util.adutil

import com.fennoria.core.util.adutil.AdType
import com.fennoria.core_compose.announce.ServerAnnouncementsDialogPresenter
import com.fennoria.core_fediverse.MstEmojisRepository
import com.fennoria.main_usecase_impl.MoveTabPresenterImpl
import com.fennoria.pf_bsky.chat.BsChatListViewModel
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate
import com.fennoria.pf_fediverse.mky_profile.runFirstCountItemAction
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import kotlin.jvm.internal.d0_2
import x0.x_2

class AdUtilAltInvoker(
    val target: Any,
    val selector: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> AdUtil.describeRate(target as AdType)
        1 -> ServerAnnouncementsDialogPresenter.onDismissDialog(target as ServerAnnouncementsDialogPresenter)
        2 -> MstEmojisRepository.buildCurrentEmojiCountLog(target as List<*>)
        3 -> MoveTabPresenterImpl.loggerFrom(target as MoveTabPresenterImpl)
        4 -> BsChatListViewModel.createLastRequestDelegate(target as BsChatListViewModel)
        5 -> BsTimelineViewModel.resolveStatusLongClickMenuPresenter(target as BsTimelineViewModel)
        6 -> LazyColumnFragmentDelegate.getScrollRestoringUnreadLog(target as LazyColumnFragmentDelegate)
        // Here the target is itself a zero-argument function, cast unchecked, and the call goes
        // through the runFirstCountItemAction extension on it.
        7 -> (target as () -> Any?).runFirstCountItemAction()
        8 -> LegacyMisskeyPublishActivity.describeErrorMessage(target as d0_2)
        9 -> RecentHashtagsRepository.moveToTopMessage(target as String)
        10 -> cs.c_2.b_2.a((target as ob.a_2).f)
        else -> (target as x_2).d()
    }
}
