/*
 * Shows a hashtag action dialog titled with "#" plus the tag, with entries to search, compose a
 * post with the tag, remember it, or mute it. The compose entry is left out in the search edition.
 * Each entry runs its action first and then calls safeCloseCurrentDialog, so the menu closes only
 * after the search activity, composer, toast or mute confirmation has been started.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.widget.Toast
import com.fennoria.domain.RecentHashtags
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ComposeTweetOrTootUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.MuteHashtagUseCase

class ShowHashtagSubActionMenuPresenter(private val f: PagerFragmentImpl) {
    fun showHashtagMenu(hashtag: String) {
        // If the fragment is not attached to an activity, nothing is shown.
        val activity = f.activity ?: return

        val dlg = activity.createIconAlertDialogBuilderFromIconProvider()
        dlg.setTitle("#$hashtag")

        // 「#〜」を検索
        dlg.addMenu(R.string.hashtag_menu_search, TPIcons.search) {
            ShowHashtagSearchActivityPresenter(f).showHashtagSearchActivity(hashtag)
            f.safeCloseCurrentDialog()
        }

        if (!isSearchEdition) {
            // ハッシュタグを付けてつぶやく
            dlg.addMenu(R.string.hashtag_menu_tweet, TPIcons.tweetByHashtag) {
                ComposeTweetOrTootUseCase(f).composeTweetOrToot(" #$hashtag")
                f.safeCloseCurrentDialog()
            }
        }

        // 覚える
        dlg.addMenu(R.string.hashtag_menu_remember, TPIcons.pin) {
            RecentHashtags.add(hashtag)
            Toast.makeText(activity, R.string.hashtag_remembered, Toast.LENGTH_SHORT).show()
            f.safeCloseCurrentDialog()
        }

        // 非表示
        dlg.addMenu(R.string.hashtag_menu_mute, TPIcons.mute) {
            // Muting gets the tag with its "#" prefix, while remembering stores the bare tag.
            MuteHashtagUseCase(f).confirmHashtagMute("#$hashtag")
            f.safeCloseCurrentDialog()
        }

        // 表示
        val alertDlg = dlg.create()
        alertDlg.show()
    }

    /**
     * This is read once when the presenter is built, so one instance keeps the edition it saw at
     * that point. The initializer can use f because constructor parameters are set before property
     * initializers run.
     */
    private val isSearchEdition = f.mainActivityViewModel.isSearchEdition
}
