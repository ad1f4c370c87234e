/*
 * Builds and shows the long-press action dialog for a tweet in the timeline fragment. The dialog
 * lists scroll, multi-select and mute entries, then adds block, source-client and debug entries
 * only when their conditions hold. Each entry's click handler passes the work to another presenter
 * or to a fragment callback, so this class only decides which entries appear.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import com.fennoria.core.AppCache
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkConfig
import jp.quasatro.util.getToCommaSeparatedString
import twitter4j.Status
import twitter4j.User

class ShowTweetLongClickMenuPresenter(private val f: TimelineFragment) {
    /**
     * Returns true on both exits, including when the fragment has no activity, so the long press
     * counts as handled even when no dialog appears.
     */
    fun show(
        data: Status,
        status: Status,
        user: User?
    ): Boolean {
        // Falls back to an empty string when there is no user, but the title that uses it is only
        // set when a user exists.
        val screenName =  user?.screenName ?: ""
        val activity = f.activity ?: return true
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        if (user != null) {
            builder.setTitle("@$screenName")
        }

        // 表示項目を積み上げる
        builder.addMenu(R.string.menu_scroll_to_top, TPIcons.scrollToTop) {
            f.onClickToolbarScrollToTopButton()
        }
        builder.addMenu(R.string.menu_scroll_to_bottom, TPIcons.scrollToBottom) {
            f.onClickToolbarScrollToBottomButton()
        }
        builder.addMenu(R.string.menu_choose_tweets, TPIcons.selectMultipleTweets) {
            ShowMultiSelectActivityPresenter(f).showMultiSelectActivity(data)
        }
        builder.addMenu(R.string.menu_mute, TPIcons.mute) {
            ShowMuteMenuPresenter(f).showMuteMenu(status)
        }
        if (user != null) {
            // The block state is read once, while the menu is built, and the click handler
            // captures it. The label and the action therefore agree even if the block cache
            // changes before the click.
            val doUnblock = AppCache.getBlocksUserIdsRepository(f.tabAccountId).isBlocking(user.id)
            val menuId = if (doUnblock) { R.string.menu_delete_from_block_list } else { R.string.menu_block_dots }
            val menuIcon = TPIcons.block
            builder.addMenu(menuId, menuIcon) {
                if (doUnblock) {
                    BlockUserPresenter(f).confirmUnblockUser(user) {
                        f.onAfterDestroyBlockUser(it)
                    }
                } else {
                    BlockUserPresenter(f).confirmBlockUser(user) {
                        f.onAfterBlockUser(it)
                    }
                }
            }
        }

        // ソース
        val regex = "href=\"(.*?)\""
        // The lazy group captures the first href attribute value in the source markup. When there
        // is no match, the result is null and the source-client entry is left out.
        val sourceUrl = StringUtil.extractMatchString(regex, status.source, null)
        if (sourceUrl != null) {
            builder.addMenu(Twitter4JUtil.getSourceName(status.source), TPIcons.app) {
                // If the fragment has no host activity of that type at click time, the entry does
                // nothing.
                val fennoRiaActivity = f.fennoRiaActivity
                fennoRiaActivity?.openExternalBrowser(sourceUrl)
            }
        }

        // デバッグモード時限定メニュー
        if (TkConfig.debugModeValue.value) {
            // The label joins the debug string, a colon and the id formatted by
            // toCommaSeparatedString. It uses data, not status, as does the debug menu it opens.
            builder.addMenu(f.getString(R.string.menu_debug) + ":" + data.id.toCommaSeparatedString, TPIcons.debugInfo) {
                // Debugメニュー表示
                ShowTweetDebugMenuPresenter(f).showDebugMenu(data)
            }
        }
        val dialog = builder.create()
        dialog.show()
        return true
    }
}
