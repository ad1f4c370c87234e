/*
 * Handles a tapped row on the compose screen by offering that tweet's hashtags for insertion into
 * the body text. show takes the row data and picks the status and user from it, then showMenu
 * builds a dialog titled with the user's handle. The dialog has one entry per hashtag.
 */
package com.fennoria.compose.presenter

import android.view.View
import android.widget.EditText
import com.fennoria.compose.R
import com.fennoria.compose.TweetComposeActivity
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.core_tw.listdata.UserListData
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.util.retweetedStatusOrStatus
import jp.quasatro.util.MyLog
import twitter4j.Status
import twitter4j.User

class ShowTweetComposeStatusClickMenuPresenter(
    private val activity: TweetComposeActivity,
) {
    private fun showMenu(
        status: Status,
        user: User?,
        view: View,
        position: Int
    ) {
        // With no user the name is empty, but it is only used for the title, which is set just
        // when user is non-null.
        val userName = if (user == null) "" else user.screenName
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        if (user != null) {
            builder.setTitle("@$userName")
        }

        for (entity in status.hashtagEntities) {
            builder.addMenu(
                MenuIcon(TPIcons.hashtagIcon),
                "#${entity.text}"
            ) {
                    // The text is appended with a leading space, so a hashtag with text "kotlin"
                    // adds " #kotlin" after whatever the body already holds.
                    activity.findViewById<EditText>(R.id.body_edit).append(" #${entity.text}")
            }
        }

        // A status with no hashtags produces no entries, so nothing is shown.
        if (builder.getMenuSize() == 0) {
            MyLog.dd("no items")
            return
        }

        builder.create().show()
    }

    fun show(
        data: ListData,
        view: View,
        position: Int,
    ) {
        var user: User? = null
        var status: Status? = null
        // For a user row, the status is that user's attached status, which may be null. For a
        // status row, a retweet resolves to its original tweet, and the user is that tweet's
        // author.
        if (data is UserListData) {
            status = data.user.status
            user = data.user
        } else if (data is StatusListData) {
            status = data.status?.retweetedStatusOrStatus
            user = status?.user
        }
        // Other row types, or rows without a status, only log a warning.
        status ?: run {
            MyLog.ww("but status is null")
            return
        }

        MyLog.dd("status[${status.text}]")

        showMenu(
            status = status,
            user = user,
            view = view,
            position = position
        )
    }
}
