/*
 * Builds and shows a menu of extra actions for the Bluesky profile shown in a profile fragment.
 * Each entry's click handler calls a private method here, which either switches to an existing tab
 * or hands off to another presenter for timelines, search, lists, muting, blocking or the official
 * app. The mute and block entries are added only when viewModel.isMe is false. The viewer's
 * blocking state decides whether block or unblock is offered. Both block and unblock force a
 * reload of the profile through the view model.
 */
package com.fennoria.pf_bsky.profile.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.core_bsky.toBsUserBasic
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_bsky.presenter.OpenBlueskyOfficialAppPresenter
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.profile.BsProfileFragment
import com.fennoria.pf_bsky.timeline.presenter.BsBlockUserPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsListMemberPresenter
import com.fennoria.pf_core.presenter.MuteUserPresenter
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

/**
 * Keeps only the fragment; every action builds fresh helper presenters when it runs and reads
 * fragment state at click time, not at menu build time.
 */
class ShowBsProfileOtherMenuPresenter(
    private val fragment: BsProfileFragment,
) {
    /**
     * Returns silently without a dialog when the fragment has no activity. Entries appear in the
     * order they are added here.
     */
    fun showMenu(user: ActorDefsProfileViewDetailed) {
        val activity = fragment.activity ?: return
        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        dialogBuilder.setTitle(R.string.another_menu)
        // メディア
        dialogBuilder.addMenu(
            MenuIcon(TPIcons.picture),
            R.string.menu_show_media_timeline_bluesky,
        ) { openMediaTimeline(user) }
        // ビデオ
        dialogBuilder.addMenu(
            MenuIcon(TPIcons.picture),
            R.string.menu_show_video_timeline_bluesky,
        ) { openVideoTimeline(user) }
        // 検索
        dialogBuilder.addMenu(
            MenuIcon(TPIcons.search),
            R.string.menu_search_from_user_posts,
        ) { searchUserPosts(user) }
        // ユーザーリアクション
        dialogBuilder.addMenu(
            MenuIcon(TPIcons.taiLiked),
            R.string.menu_user_show_favorite_like,
        ) { openLikeTimeline(user) }
        dialogBuilder.addMenu(
            MenuIcon(TPIcons.listsView),
            R.string.menu_user_show_list,
        ) { openListsTimeline(user) }
        // リストにメンバー追加
        dialogBuilder.addMenu(
            MenuIcon(TPIcons.addToList),
            R.string.menu_add_list,
        ) { addToList(user) }
        // 公式アプリで開く
        val toUserWrap = user.toUserWrap
        // The official-app entry is added only when urlGetter yields a URL for the bsky_social
        // instance; a null result leaves the entry out.
        toUserWrap.urlGetter(InstanceName.bsky_social)?.let { url ->
            dialogBuilder.addMenuByAction(MenuActionType.OpenBlueskyOfficialApp) { openOfficialApp(url) }
        }
        // ミュート
        if (!fragment.viewModel.isMe.value) {
            dialogBuilder.addMenuByAction(
                MenuActionType.Mute,
            ) { confirmMute(user) }
        }
        // ブロック解除/ブロック
        if (!fragment.viewModel.isMe.value) {
            // A non-null blocking value means the viewer already blocks this user, so unblock is
            // offered. A null value, including a null viewer, offers block instead.
            if (user.viewer?.blocking != null) {
                // 自分がブロックしている場合
                dialogBuilder.addMenuByAction(
                    MenuActionType.UnblockUserDots,
                ) { confirmUnblock(user) }
            } else {
                dialogBuilder.addMenuByAction(
                    MenuActionType.BlockUserDots,
                ) { confirmBlock(user) }
            }
        }
        // OK
        dialogBuilder.setPositiveButton(R.string.common_ok)
        dialogBuilder.show()
    }

    /**
     * Serves as the moveToTab filter: a pane matches only if it is in Media mode and has no
     * screenNameWIN set.
     */
    private fun isMediaMode(paneInfo: PaneInfo): Boolean {
        return paneInfo.param.userTweetMode == PaneParam.UserTweetMode.Media &&
            paneInfo.param.screenNameWIN == null
    }

    /**
     * The same filter as isMediaMode, but for Video mode.
     */
    private fun isVideoMode(paneInfo: PaneInfo): Boolean {
        return paneInfo.param.userTweetMode == PaneParam.UserTweetMode.Video &&
            paneInfo.param.screenNameWIN == null
    }

    // ----------------------------------------------------------------------------------------
    // メニュー (ユーザーの投稿)
    // ----------------------------------------------------------------------------------------
    private fun openMediaTimeline(user: ActorDefsProfileViewDetailed) {
        // Returns without doing anything when there is no fennoRiaActivity.
        val activity = fragment.fennoRiaActivity ?: return
        val presenter = activity.mainUseCaseProvider.moveTabPresenter(activity)
        // Because of &&, moveToTab runs only for the user's own profile. A true result means an
        // existing media tab was reused, so the method stops. Otherwise, for another user or when
        // no tab matches, a media timeline is launched with the did and screen name.
        if (fragment.viewModel.isMe.value &&
            presenter.moveToTab(PaneType.BS_USER_POSTS, fragment.tabAccountIdWIN) { isMediaMode(it) }
        ) {
            return
        }
        // fennoRiaActivity was checked non-null above, so the !! only fails if it became null in
        // between.
        LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN)
            .showMediaUserTimeline(user.did, user.toBsUserBasic.screenNameWIN)
    }

    private fun openVideoTimeline(user: ActorDefsProfileViewDetailed) {
        // Follows the same flow as openMediaTimeline, but matches video-mode tabs and launches the
        // video timeline.
        val activity = fragment.fennoRiaActivity ?: return
        val presenter = activity.mainUseCaseProvider.moveTabPresenter(activity)
        if (fragment.viewModel.isMe.value &&
            presenter.moveToTab(PaneType.BS_USER_POSTS, fragment.tabAccountIdWIN) { isVideoMode(it) }
        ) {
            return
        }
        LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN)
            .showVideoUserTimeline(user.did, user.toBsUserBasic.screenNameWIN)
    }

    private fun openLikeTimeline(user: ActorDefsProfileViewDetailed) {
        // Unlike the media and video entries, there is no null check here, so a null
        // fennoRiaActivity throws.
        LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN)
            .showLike(user.did, user.screenNameWIN)
    }

    /**
     * Like openLikeTimeline, this throws when fennoRiaActivity is null because it has no early
     * return.
     */
    private fun openListsTimeline(user: ActorDefsProfileViewDetailed) {
        LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN)
            .showLists(user.did, user.screenNameWIN)
    }

    private fun searchUserPosts(user: ActorDefsProfileViewDetailed) {
        // For a handle of alice.bsky.social, the query becomes "from:alice.bsky.social " with a
        // trailing space. It is passed with null as the second search argument.
        val queryPlus = "from:${user.handle} "
        LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN)
            .showSearch(queryPlus, null)
    }

    private fun addToList(user: ActorDefsProfileViewDetailed) {
        // The presenter gets the view model's listInfo, and the user is converted to its basic
        // form for the add call.
        BsListMemberPresenter(
            fragment,
            fragment.viewModel.listInfo
        ).addListMember(
            user.toBsUserBasic
        )
    }

    // ----------------------------------------------------------------------------------------
    // ミュート関連
    // ----------------------------------------------------------------------------------------
    private fun confirmMute(user: ActorDefsProfileViewDetailed) {
        // Mute takes the wrapped user form rather than the basic form and passes no callback, so
        // the profile is not reloaded after muting.
        MuteUserPresenter(fragment).confirmBlueskyUserMute(user.toUserWrap)
    }

    // ----------------------------------------------------------------------------------------
    // ブロック関連
    // ----------------------------------------------------------------------------------------
    private fun confirmBlock(user: ActorDefsProfileViewDetailed) {
        // reloadAfterBlock is handed over as the callback, so the presenter decides when the
        // reload happens.
        BsBlockUserPresenter(fragment).confirmBlockUser(
            user.toBsUserBasic
        ) { reloadAfterBlock() }
    }

    private fun confirmUnblock(user: ActorDefsProfileViewDetailed) {
        BsBlockUserPresenter(fragment).confirmUnblockUser(
            user.toBsUserBasic
        ) { reloadAfterUnblock() }
    }

    private fun reloadAfterBlock() {
        // ブロックした場合、プロフィールを再取得する
        fragment.viewModel.doForceReload()
    }

    private fun reloadAfterUnblock() {
        // ブロック解除した場合、プロフィールを再取得する
        fragment.viewModel.doForceReload()
    }

    // ----------------------------------------------------------------------------------------
    // 公式アプリ関連
    // ----------------------------------------------------------------------------------------
    private fun openOfficialApp(url: String) {
        // requireContext throws if the fragment is detached by the time this entry is tapped. The
        // presenter asks for confirmation before opening the URL.
        OpenBlueskyOfficialAppPresenter(fragment.requireContext(), fragment.logger)
            .openBlueskyAppWithConfirm(url)
    }
}
