/*
 * Shows a long-click menu for a Mastodon hashtag with three entries, in order: search for it,
 * start a post containing it, and copy it. The private helpers do the post and copy work and do
 * nothing when the fragment has no activity.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_timeline_fragment_impl.presenter.ShowMstHashtagSearchActivityPresenter
import android.widget.Toast
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.public_resource.R
import jp.quasatro.util.TkUtil
import torvanix.api.entity.Tag

class ShowMstTagLongClickMenuPresenter(private val f: PagerFragmentImpl) {

    private fun doCopyTrendKeyword(tag: Tag) {
        val activity = f.activity ?: return
        // The copied text gets a leading "#", so tag "kotlin" copies as "#kotlin".
        TkUtil.setTextToClipboard(activity, "#" + tag.name)
        Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
    }

    private fun doStartTweetTrendKeyword(tag: Tag) {
        val activity = f.activity ?: return
        // The compose screen is opened for this tab's account.
        val intent = f.activityProvider.createMastodonPublishActivityIntent(activity, f.tabAccountIdWIN)
        // The body is prefixed with a space, so "kotlin" becomes " #kotlin". With the cursor at
        // 0..0, typing goes in front of the tag.
        intent.putExtra("BODY", " #" + tag.name)
        intent.putExtra("INIT_CURSOR_START", 0) // カーソルを先頭に
        intent.putExtra("INIT_CURSOR_END", 0)
        f.startActivity(intent)
    }

    fun showMstTagLongClickMenu(tag: Tag) {
        val activity = f.activity ?: return
        // 選択肢の構築
        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()

        // [0]: 検索
        dialogBuilder.addMenu(
            menuIcon = MenuIcon(TPIcons.search),
            text = tag.name,
        ) {
            // The entry's label is the bare tag name without "#".
            ShowMstHashtagSearchActivityPresenter(f).showHashtagSearchActivity(tag)
        }

        // [1]: ツイート
        dialogBuilder.addMenu(
            menuIcon = MenuIcon(TPIcons.newTweet),
            text = activity.getString(R.string.hashtag_menu_tweet_mastodon),
        ) {
            doStartTweetTrendKeyword(tag)
        }

        // [2]: コピー
        dialogBuilder.addMenuByAction(
            menuActionType = MenuActionType.CopyContent,
        ) {
            // Copying shows a short toast confirming the copy.
            doCopyTrendKeyword(tag)
        }

        // メニュー表示
        dialogBuilder.create().show()
    }
}
