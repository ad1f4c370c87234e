/*
 * Shows a long-press menu for a hashtag list item with two actions: searching the tag through
 * ShowMstHashtagSearchActivityPresenter, or opening the toot compose screen prefilled with the
 * tag. Both stop silently when the fragment has no activity.
 */
package com.fennoria.pf_timeline_fragment_impl.presenter

import com.fennoria.db_api.listdata.MstTagListData
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R

import torvanix.api.entity.Tag

class ShowMstTagLongClickMenuPresenter(private val f: PagerFragmentImpl) {
    fun showMstTagLongClickMenu(data: MstTagListData) {
        val tag = data.tag
        val currentActivity = f.activity ?: return
        val builder = createIconAlertDialogBuilderFromIconProvider(currentActivity)
        builder.addMenu(tag.name, TPIcons.search) {
            ShowMstHashtagSearchActivityPresenter(f).showHashtagSearchActivity(tag)
        }
        builder.addMenu(R.string.hashtag_menu_tweet, TPIcons.newTweet) {
            doStartTweetTrendKeyword(tag)
        }
        builder.create().show()
    }

    private fun doStartTweetTrendKeyword(tag: Tag) {
        val baseActivity = f.activity ?: return
        val intent = f.activityProvider.createTootComposeActivityIntent(baseActivity, f.tabAccountIdWIN)
        // The body is a space, then "#" and the tag name, e.g. " #kotlin"; the cursor start and
        // end extras are both 0.
        intent.putExtra("BODY", " #" + tag.name)
        intent.putExtra("INIT_CURSOR_START", 0)
        intent.putExtra("INIT_CURSOR_END", 0)
        f.startActivity(intent)
    }
}
