/*
 * Builds and shows an icon menu dialog of actions for one hashtag: search for it, compose a post
 * containing it, follow it, remember it and mute it. Each entry's handler starts its action and
 * then calls safeCloseCurrentDialog. The follow entry is added only when the cached instance info
 * for the tab's account passes MstInstanceCompatChecker's hashtag-following check.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_timeline_fragment_impl.presenter.ShowMstHashtagSearchActivityPresenter
import android.widget.Toast
import com.fennoria.core.repository.RecentHashtagsRepository
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.loadMstInstanceInfoFromFileOrNull
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.MuteHashtagUseCase
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_legacy_timeline.usecase.ComposeTweetOrTootUseCase
import com.fennoria.public_resource.R
import kotlinx.coroutines.runBlocking
import torvanix.api.entity.Tag

class ShowMstHashtagSubActionMenuPresenter(
    private val f: PagerFragmentImpl
) {
    /**
     * The fragment's logger, reused for the instance-info load, the compatibility checker and the
     * recent-hashtags repository.
     */
    private val logger = f.logger

    fun showHashtagMenu(tag: Tag) {
        // With no attached activity there is nothing to show the dialog on, so the menu is
        // skipped.
        val activity = f.activity ?: return

        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("#" + tag.name)
        builder.addMenu(MenuIcon(TPIcons.search), R.string.hashtag_menu_search) {
            ShowMstHashtagSearchActivityPresenter(f).showHashtagSearchActivity(tag)
            f.safeCloseCurrentDialog()
        }
        builder.addMenu(MenuIcon(TPIcons.tweetByHashtag), R.string.toot_button) {
            // Prefixed with a space and '#', so tag "kotlin" starts the draft as " #kotlin".
            ComposeTweetOrTootUseCase(f).composeTweetOrToot(" #${tag.name}")
            f.safeCloseCurrentDialog()
        }
        // Cached instance info decides whether following hashtags is supported
        val instance = runBlocking {
            // runBlocking holds the calling thread until the file read returns; a null result is
            // passed to the checker unchanged.
            loadMstInstanceInfoFromFileOrNull(f.tabAccountIdWIN.instanceName, logger)
        }
        if (MstInstanceCompatChecker(logger, instance).isFollowingHashtagAvailable()) {
            builder.addMenu(MenuIcon(TPIcons.following), R.string.follow) {
                MstFollowHashtagPresenter(f).followHashtag(tag)
                f.safeCloseCurrentDialog()
            }
        }
        builder.addMenu(MenuIcon(TPIcons.pin), R.string.hashtag_menu_remember) {
            // Stores the bare name, while the mute entry below is given the '#'-prefixed form.
            RecentHashtagsRepository(this.logger).add(tag.name)
            Toast.makeText(activity, R.string.hashtag_remembered, Toast.LENGTH_SHORT).show()
            f.safeCloseCurrentDialog()
        }
        builder.addMenu(MenuIcon(TPIcons.mute), R.string.hashtag_menu_mute) {
            MuteHashtagUseCase(f).confirmHashtagMute("#" + tag.name)
            f.safeCloseCurrentDialog()
        }
        builder.create().show()
    }
}
