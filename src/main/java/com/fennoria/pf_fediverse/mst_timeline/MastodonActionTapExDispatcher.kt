/*
 * Routes a tap-extension action chosen on a Mastodon timeline status to the presenter or use case
 * that carries it out. Each dispatcher is built for one status, with the fragment, its view model,
 * two Status values and an optional author account. doAction first reads the tab account and the
 * boost state, then stops for a virtual account, then switches on the action. Most branches build
 * a fresh presenter and call it at once, but the emoji-reaction branch launches a coroutine on the
 * fragment's view lifecycle scope. The Boolean result tells the caller whether the action counts
 * as handled.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.lifecycleScope
import com.fennoria.core.usecase.TranslateUseCase
import com.fennoria.core_fediverse.TorvanixUtil
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_fediverse.util.getBoostable
import com.fennoria.core_fediverse.util.getHumanReadableContent
import com.fennoria.domain.TapExAction
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBookmarkPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBoostPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFavoritePresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.newMstInstanceCompatChecker
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstQuoteTootPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstReplyPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstSelectCopyContentPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstEmojiReactionMenuPresenter
import com.fennoria.pf_mst_timeline_fragment_impl.presenter.ShowMstUserTimelinePresenter
import com.fennoria.pf_fediverse.mst_timeline.usecase.SearchAroundTootsPresenter
import com.fennoria.pf_fediverse.mst_timeline.usecase.ShareMstTootUseCase
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.Status

/**
 * The two Status values serve different branches: data is used for the boost check, unboost,
 * favorite add and remove, the reaction id and the search target, while status supplies
 * visibility, flags, content and URL everywhere else.
 */
class MastodonActionTapExDispatcher(
    private val f: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
    private val data: Status,
    private val status: Status,
    private val user: Account?,
) {
    private val logger = f.logger

    /**
     * Returns false only for a virtual account or NONE. Every other action returns true, including
     * INVALID, even when its branch does nothing because user is null, a feature is unavailable or
     * the activity is missing.
     */
    fun doAction(actionId: TapExAction): Boolean {
        logger.dd { "actionId[${actionId.name}]" }
        val tabAccountIdWIN = f.tabAccountIdWIN
        // Computed from data and the tab's account before the virtual-account check, though only
        // the RETWEET branch reads it.
        val isBoosted = TorvanixUtil.isBoostedByMe(data, tabAccountIdWIN)
        val isMastodonVirtualAccount = f.pagerFragmentViewModel.isMastodonVirtualAccount()
        // 仮想アカウントでは何もしない
        if (isMastodonVirtualAccount) {
            return false
        }
        when (actionId) {
            TapExAction.NONE -> {
                return false
            }
            TapExAction.REPLY -> {
                val replyPresenter = MstReplyPresenter(viewModel)
                replyPresenter.replyAll(status, user)
            }
            TapExAction.RETWEET -> {
                // With a null user nothing happens. When not boosted and the visibility is
                // boostable, status is boosted; when already boosted, data is unboosted whatever
                // the visibility; when neither holds, nothing happens.
                if (user != null) {
                    // ブースト（仮想アカウント以外）
                    if (!isBoosted && status.visibility.getBoostable()) {
                        MstBoostPresenter(viewModel).boostWithConfirmDialogIfNeeded(status)
                    } else if (isBoosted) {
                        // 既にブースト済みのときは、アンブースト実施
                        MstBoostPresenter(viewModel).unboostWithConfirmDialog(data)
                    }
                }
            }
            TapExAction.ADD_EMOJI_REACTION -> {
                // The check runs in a coroutine tied to the view lifecycle, so doAction returns
                // true before it finishes, and the work is cancelled if the view is destroyed
                // first.
                f.viewLifecycleOwner.lifecycleScope.launch {
                    val compatChecker = f.newMstInstanceCompatChecker()
                    val supported = compatChecker.canEmojiReaction
                    // The menu still opens when the server lacks reaction support but the status
                    // already has reactions; supported is passed on so the presenter can tell
                    // these cases apart.
                    if (supported || status.emojiReactions.isNotEmpty()) {
                        ShowMstEmojiReactionMenuPresenter(f, viewModel)
                            .startEmojiReactionOrShowMenu(status, supported, data.id)
                    }
                }
            }
            TapExAction.CREATE_FAVORITE -> {
                // The add-or-remove choice is read from status.isFavourited, but both calls act on
                // data.
                if (status.isFavourited) {
                    // お気に入り登録済み
                    MstFavoritePresenter(f, viewModel).removeFavoriteWithConfirmDialogIfNeeded(data)
                } else {
                    // お気に入り未登録
                    MstFavoritePresenter(f, viewModel).addFavoriteWithConfirmDialogIfNeeded(data)
                }
            }
            TapExAction.UNOFFICIAL_RT -> {
                // QuoteToot（非公式RT）が可能な場合だけ行う
                val presenter = MstQuoteTootPresenter(f, viewModel)
                // When quoting is unavailable nothing happens, and the action is still reported as
                // handled.
                if (presenter.isQuoteTootAvailable(status)) {
                    presenter.startQuoteToot(status)
                }
            }
            TapExAction.SHOW_PROFILE -> {
                // プロフィール画面表示
                if (user != null) {
                    // Opens the same user wrapper as SHOW_TIMELINE; only the true flag differs.
                    ShowMstUserTimelinePresenter(f).showUserTimeline(
                        ScreenNameMstUserWIN(user, f.tabAccountIdWIN.instanceName),
                        true
                    )
                }
            }
            TapExAction.SHOW_TIMELINE -> {
                // ユーザータイムライン表示
                if (user != null) {
                    // Same call as SHOW_PROFILE with the flag set to false.
                    ShowMstUserTimelinePresenter(f).showUserTimeline(
                        ScreenNameMstUserWIN(user, f.tabAccountIdWIN.instanceName),
                        false
                    )
                }
            }
            TapExAction.SET_COLOR_LABEL -> {
                // 色ラベル設定ダイアログを開く
                val activity = f.fennoRiaActivity ?: return true
                activity.mainUseCaseProvider.showColorLabelSettingDialog(
                    activity,
                    f.tabAccountIdWIN.instanceName,
                    user?.toUserWrap,
                )
            }
            TapExAction.ADD_BOOKMARK -> {
                // The choice and the call both use status, unlike the favorite branch.
                if (status.isBookmarked) {
                    // ブックマーク済み
                    MstBookmarkPresenter(viewModel).unbookmarkWithConfirmDialogIfNeeded(status)
                } else {
                    // 未ブックマーク
                    MstBookmarkPresenter(viewModel).bookmarkWithConfirmDialogIfNeeded(status)
                }
            }
            TapExAction.SHARE_TWEET -> {
                ShareMstTootUseCase(viewModel).share(status)
            }
            TapExAction.SHOW_CONVERSATION -> {
                val activity = f.fennoRiaActivity ?: return true
                LaunchMstMainActivityPresenter(activity, f.tabAccountIdWIN).showConversation(status)
            }
            TapExAction.SEARCH_AROUND_TWEETS -> {
                val presenter = SearchAroundTootsPresenter(f)
                // The target is gathered from data and user, and startSearch is then called on a
                // second, new presenter instance.
                val target = presenter.gatherAroundSearchTarget(data, user)
                SearchAroundTootsPresenter(f).startSearch(target)
            }
            TapExAction.OPEN_OFFICIAL_APP -> {
            }
            TapExAction.OPEN_BROWSER -> {
                val activity = f.fennoRiaActivity
                // A null activity skips the browser silently.
                activity?.openExternalBrowser(status.url)
            }
            TapExAction.COPY -> {
                val presenter = MstSelectCopyContentPresenter(viewModel)
                presenter.selectCopyContent(status, user)
            }
            TapExAction.TRANSLATE -> {
                val targetText = status.getHumanReadableContent()
                // requireActivity throws if the fragment is not attached to an activity, unlike
                // the null checks used in the other branches.
                TranslateUseCase(f.requireActivity(), f.googleTranslateLauncher).translateWithConfirm(targetText)
            }
            TapExAction.INVALID -> {
                // Only a warning is logged; the return below still reports the action as handled.
                logger.w("nothing(invalid)")
            }
        }
        return true // TapExAction処理した
    }
}
