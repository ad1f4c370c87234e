/*
 * Shows the long-click menu for a favorite item on a Misskey timeline, with scroll-to-top and
 * scroll-to-bottom actions. In debug mode it adds an entry that lists the item id and the user's
 * ids and opens ShowMkyFavoriteDebugMenuPresenter.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.text.SpannableStringBuilder
import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.domain_fediverse.screenName
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import favorite.FavoriteItem
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedString
import jp.quasatro.util.toCommaSeparatedStringIfLong
import misskey4j.entity.Note
import misskey4j.entity.User

class ShowMkyFavoriteLongClickMenuPresenter(private val f: MkyTimelineFragment) {
    /**
     * Always returns true, even when there is no activity and nothing is shown; the note argument
     * is never read. A null user leaves the dialog without a title.
     */
    fun show(data: FavoriteItem, note: Note?, user: User?): Boolean {
        val screenName = user?.screenName ?: ""

        val activity = f.activity ?: return true
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()

        if (user != null) {
            builder.setTitle("@$screenName")
        }

        // 一番上へ／一番下へ
        builder.addMenuByAction(MenuActionType.ScrollToTop) {
            f.pagerFragmentViewModel.scrollToTop()
        }
        builder.addMenuByAction(MenuActionType.ScrollToBottom) {
            f.pagerFragmentViewModel.scrollToBottom()
        }

        // Debug
        if (TkConfig.debugMode) {
            val description = SpannableStringBuilder().apply {
                append(f.getString(R.string.menu_debug) + ":" + data.id().toCommaSeparatedStringIfLong)
                append("\n")
                // Reads user?.screenName directly, so a null user is printed as @null.
                append("user: @" + user?.screenName)
                if (user != null) {
                    val userId = user.userId()
                    // Converts the Misskey string id to a number and shows both forms on one line
                    // as userId: id=number, with the number comma-separated.
                    val userIdNum = MisskeyIdConverter(f.logger).misskeyIdToLongId(userId)
                    append("\nuserId: $userId=" + userIdNum.toCommaSeparatedString)
                }
            }
            // The whole multi-line description is used as the menu label.
            builder.addMenu(MenuIcon(TPIcons.debugInfo), description) {
                ShowMkyFavoriteDebugMenuPresenter(f).showDebugMenu(data)
            }
        }

        builder.create().show()
        return true
    }
}
