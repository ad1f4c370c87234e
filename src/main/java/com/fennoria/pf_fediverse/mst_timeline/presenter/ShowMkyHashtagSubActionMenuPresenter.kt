/*
 * Builds and shows a menu for one hashtag, titled with the tag after a '#'. It has four entries:
 * search, post with the tag, remember it as a recent hashtag, and mute. Each entry runs its action
 * and then closes the current dialog through the fragment. The presenter keeps no state between
 * calls, and each action builds a fresh use case or repository from the fragment or its logger.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.widget.Toast
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.MuteHashtagUseCase
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_legacy_timeline.usecase.PublishPostUseCase
import com.fennoria.public_resource.R
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import jp.quasatro.util.MyLogger

class ShowMkyHashtagSubActionMenuPresenter(private val f: PagerFragmentImpl) {
    private val logger: MyLogger = f.logger

    fun showHashtagMenu(tag: String) {
        // When the fragment has no activity, no menu is built or shown.
        val activity = f.activity ?: return

        val dialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity).also {
            it.setTitle("#$tag")

            it.addMenu(MenuIcon(TPIcons.search), R.string.hashtag_menu_search) { hashtagMenuSearchAction(tag) }
            it.addMenu(MenuIcon(TPIcons.tweetByHashtag), R.string.pane_name_notes) { hashtagMenuPublishTootAction(tag) }
            it.addMenu(MenuIcon(TPIcons.pin), R.string.hashtag_menu_remember) {
                // 最近のハッシュタグとして記憶する
                RecentHashtagsRepository(logger).add(tag)
                Toast.makeText(activity, R.string.hashtag_remembered, Toast.LENGTH_SHORT).show()
                f.safeCloseCurrentDialog()
            }
            it.addMenu(MenuIcon(TPIcons.mute), R.string.hashtag_menu_mute) { hashtagMenuMuteAction(tag) }
        }
        dialogBuilder.create().show()
    }

    private fun hashtagMenuPublishTootAction(tag: String) {
        // The tag gets a leading space and '#', so tag "cat" is passed as " #cat".
        PublishPostUseCase(f).publishTweetOrToot(" #$tag")
        f.safeCloseCurrentDialog()
    }

    private fun hashtagMenuMuteAction(tag: String) {
        // ミュートキーワードに追加する
        MuteHashtagUseCase(f).confirmHashtagMute("#$tag")
        f.safeCloseCurrentDialog()
    }

    private fun hashtagMenuSearchAction(tag: String) {
        // ハッシュタグ検索画面を表示
        ShowMkyHashtagSearchActivityPresenter(f).showHashtagSearchActivity(tag, null)
        f.safeCloseCurrentDialog()
    }
}
