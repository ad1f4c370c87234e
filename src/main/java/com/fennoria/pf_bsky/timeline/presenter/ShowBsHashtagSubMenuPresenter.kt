/*
 * Shows a dialog menu of actions for a hashtag in a Bluesky timeline: search the tag, search it
 * limited to one user, start a post containing it, or mute it. Each entry runs its action and then
 * closes the current dialog. The user-limited entry is added only when a user is given.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.MuteHashtagUseCase
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.public_resource.R

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

class ShowBsHashtagSubMenuPresenter(
        private val f: PagerFragmentImpl
) {

    /**
     * ハッシュタグ関連サブメニュー表示
     * @param tag ハッシュタグ（先頭"#"なし）
     * @param userBasic ユーザー限定検索用のユーザー情報、nullならユーザー限定なし
     */
    fun show(tag: String, userBasic: ActorDefsProfileViewBasic? = null) {
        // A detached fragment has no activity, so no menu appears.
        val activity = f.activity ?: return
        activity.createIconAlertDialogBuilderFromIconProvider().apply {
            // メニュー「#hashtag」（ハッシュタグ検索）
            addMenu(MenuIcon(TPIcons.search), "#$tag") {
                // Searches "#tag" with no further filter.
                LaunchBsMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN).showSearch("#$tag", null)
                f.safeCloseCurrentDialog()
            }
            // With tag "kotlin" and handle H, this entry searches "#kotlin from:H".
            if (userBasic != null) {
                // メニュー「#hashtag (User Only)」（このユーザーが投稿したハッシュタグ付き投稿）
                addMenu(MenuIcon(TPIcons.user), "#$tag (User Only)") {
                    LaunchBsMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN).showSearch("#$tag from:${userBasic.handle}", null)
                    f.safeCloseCurrentDialog()
                }
            }
            // メニュー「投稿」
            addMenu(MenuIcon(TPIcons.tweetByHashtag), R.string.bluesky_post) {
                // 投稿画面を開く
                val hashString = " #$tag"
                // The body starts with a space before "#tag", and both cursor extras are 0,
                // placing the cursor at the front of the body ahead of that space.
                val startIntent = f.activityProvider.createBlueskyPublishActivityIntent(f.requireContext(), f.tabAccountIdWIN)
                startIntent.putExtra("BODY", hashString)
                startIntent.putExtra("INIT_CURSOR_START", 0)
                startIntent.putExtra("INIT_CURSOR_END", 0)
                f.startActivity(startIntent)
                f.safeCloseCurrentDialog()
            }
            // メニュー「ミュート」（ハッシュタグ）
            addMenuByAction(MenuActionType.Mute) {
                // Passes the tag with its "#" prefix, as the search entries do; the mute use case
                // asks for confirmation.
                MuteHashtagUseCase(f).confirmHashtagMute("#$tag")
                f.safeCloseCurrentDialog()
            }
        }.show()
    }
}
