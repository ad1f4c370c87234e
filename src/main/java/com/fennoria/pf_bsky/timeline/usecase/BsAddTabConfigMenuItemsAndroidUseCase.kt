/*
 * Appends the Bluesky-specific tab-settings entries that follow the common ones in a tab
 * configuration dialog. Each block checks the pane type, and for the reply-filter and read-repost
 * entries it also checks that the activity is on its home deck. It then adds an entry whose title
 * reflects the pane's current setting and whose action opens a dialog or launches a timeline. Mute
 * and repost controls are delegated to AddTabConfigMenuItemsDelegate. The reply-filter title is
 * built as spannable text so that its summary line can be drawn smaller.
 */
package com.fennoria.pf_bsky.timeline.usecase

import android.text.SpannableStringBuilder
import com.fennoria.domain.TPIcons
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.domain.FuncColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_core.util.AddTabConfigMenuItemsDelegate
import com.fennoria.public_resource.R
import com.fennoria.ui_core.SpannableRange
import jp.quasatro.util.MyLogger

class BsAddTabConfigMenuItemsAndroidUseCase(private val logger: MyLogger) {
    fun addTabConfigMenuItemsBelowCommon(
        builder: IconAlertDialogBuilder,
        currentPaneInfo: PaneInfo,
        fragment: BsTimelineFragment,
    ) {
        val currentPaneViewModel: BsTimelineViewModel = fragment.viewModel
        val mainActivityViewModel = fragment.mainActivityViewModel

        // ミュートタブ IN/OUT メニュー
        if (currentPaneViewModel.isMuteSupportedPaneType()) {
            AddTabConfigMenuItemsDelegate(currentPaneViewModel).addMuteTemporaryControlMenuItems(builder)
        }

        // ホームタブでの返信フィルタ設定
        if (currentPaneInfo.type == PaneType.BS_HOME_TIMELINE && mainActivityViewModel.isHome) {
            // Settings are read from the view model's paneInfo, while the type check above uses
            // the currentPaneInfo passed in by the caller.
            val param = currentPaneViewModel.paneInfo.param
            // Collects at most two labels that summarize the active filters: one for the reply
            // mode (none for ShowAll) and one for the like-count threshold.
            val modeList = mutableListOf<String>()
            when (param.blueskyRepliesFilterMode) {
                PaneParam.BlueskyRepliesFilterMode.ToMeOnly -> {
                    modeList.add(fragment.getString(R.string.hide_replies_to_me_only)) // 自分宛のみ
                }
                PaneParam.BlueskyRepliesFilterMode.FollowedOnly -> {
                    modeList.add(fragment.getString(R.string.hide_replies_by_unfollowed)) // フォロー以外
                }
                PaneParam.BlueskyRepliesFilterMode.ShowAll -> {
                }
            }

            val favoriteLikeCount = param.hideRepliesByLikeCount
            // A value of zero or less means the like-count filter is off. For example, a value of
            // 5 adds the favorite/like label followed by "5+".
            if (favoriteLikeCount > 0) {
                modeList.add("${fragment.getString(R.string.pane_name_favorite_like)} $favoriteLikeCount+")
            }

            val subText = SpannableStringBuilder()
            // With no active filters, the title is just the plain label. For example, ToMeOnly
            // with a threshold of 5 yields a second line shaped as "(<to-me label>, <like label>
            // 5+)".
            if (modeList.isNotEmpty()) {
                subText.append("\n(")
                modeList.forEachIndexed { i: Int, s: String ->
                    if (i > 0) {
                        subText.append(", ")
                    }
                    subText.append(s)
                }
                subText.append(")")
                // The span covers the whole summary, including the leading newline, and scales it
                // to 90% of the title's text size.
                SpannableRange(subText, 0, subText.length).relativeSize(0.9f)
            }

            // Appending the builder keeps the relative-size span in the title.
            val title =
                SpannableStringBuilder(fragment.getString(R.string.config_bluesky_replies_filter)).append(subText)
            builder.addMenu(MenuIcon(TPIcons.reply.withColor(FuncColor.config)), title) {
                currentPaneViewModel.repliesFilterDialogPresenter.showRepliesFilterDialog(currentPaneInfo, currentPaneViewModel)
            }
        }

        // ホームタイムライン or リストタブでの読了済みリポスト非表示
        if ((currentPaneInfo.type == PaneType.BS_HOME_TIMELINE || currentPaneInfo.type == PaneType.BS_LIST) &&
            mainActivityViewModel.isHome) {
            val mode =
                currentPaneViewModel.paneInfo.param.blueskyHideRepostMode
            // The when expression covers all three modes and maps each to its own string resource,
            // which is shown after the setting name and a colon.
            val modeText = when (mode) {
                PaneParam.BlueskyHideRepostMode.Hide -> fragment.getString(R.string.hide_reposts_hide)
                PaneParam.BlueskyHideRepostMode.Fold -> fragment.getString(R.string.hide_reposts_fold)
                PaneParam.BlueskyHideRepostMode.Show -> fragment.getString(R.string.hide_reposts_show)
            }
            val title = fragment.getString(R.string.hide_read_reposts) + ": " + modeText
            builder.addMenu(MenuIcon(TPIcons.bsHideReposts.withColor(FuncColor.config)), title) {
                currentPaneViewModel.hideReadRepostsDialogPresenter.showHideReadRepostsDialog(currentPaneInfo, currentPaneViewModel)
            }
        }

        // リポスト非表示メニュー
        if (currentPaneInfo.type == PaneType.BS_HOME_TIMELINE ||
            currentPaneInfo.type == PaneType.BS_LIST ||
            currentPaneInfo.type == PaneType.BS_USER_POSTS
        ) {
            // Unlike the two entries above, this one does not require the home deck and also
            // covers user-posts panes.
            AddTabConfigMenuItemsDelegate(currentPaneViewModel)
                .addRetweetControlMenuItem(builder, currentPaneInfo)
        }

        // 返信を除いた投稿のみのタイムラインを開く
        if (currentPaneInfo.type == PaneType.BS_USER_POSTS &&
            currentPaneInfo.param.userTweetMode == PaneParam.UserTweetMode.TweetsWithReplies) {
            // Offered only while the user-posts pane includes replies, so that the user's posts
            // can be opened without them.
            builder.addMenu(
                MenuIcon(TPIcons.excludeReplies),
                R.string.menu_user_posts_only_posts,
            ) {
                // On click this needs the fragment's activity and the pane's screenNameWIN to be
                // non-null, or the !! throws. A null userId is passed on as an empty string.
                val presenter = LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN)
                val userId = currentPaneInfo.param.userId
                val screenNameWIN = currentPaneInfo.param.screenNameWIN!!
                presenter.showUserOnlyTimeline(userId.orEmpty(), screenNameWIN, currentPaneInfo.param.retweetDisabled)
            }
        }
    }
}
