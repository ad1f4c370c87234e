/*
 * Builds and shows an icon menu dialog for a Mastodon hashtag, titled with the tag name prefixed
 * by '#'. Its three entries open a hashtag search, start a post containing the tag, or save the
 * tag to the recent hashtags with a short toast; each entry then closes the current dialog.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import android.widget.Toast
import com.fennoria.domain.RecentHashtags
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.presenter.ShowMstHashtagSearchActivityPresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ComposeTweetOrTootUseCase
import torvanix.api.entity.Tag

class ShowMstHashtagSubActionMenuPresenter(private val f: PagerFragmentImpl) {
    fun showHashtagMenu(tag: Tag) {
        // Without an attached activity there is nothing to build the dialog on, so the menu is
        // skipped.
        val activity = f.activity ?: return
        val dialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity)
        dialogBuilder.setTitle("#" + tag.name)
        dialogBuilder.addMenu(R.string.hashtag_menu_search, TPIcons.search) {
            ShowMstHashtagSearchActivityPresenter(f).showHashtagSearchActivity(tag)
            f.safeCloseCurrentDialog()
        }
        dialogBuilder.addMenu(R.string.toot_button, TPIcons.tweetByHashtag) {
            // The draft starts with a space, so for tag name foo the composer receives " #foo".
            ComposeTweetOrTootUseCase(f).composeTweetOrToot(" #" + tag.name)
            f.safeCloseCurrentDialog()
        }
        dialogBuilder.addMenu(R.string.hashtag_menu_remember, TPIcons.pin) {
            // The name is stored without the '#' used in the title.
            RecentHashtags.add(tag.name)
            Toast.makeText(activity, R.string.hashtag_remembered, Toast.LENGTH_SHORT).show()
            f.safeCloseCurrentDialog()
        }
        dialogBuilder.create().show()
    }
}
