/*
 * Shows a list dialog of users and reports which one was tapped. Each UserWrap is copied into a
 * TPUserInfo so ScreenNameSelectDialogAdapter can render it, and the click listener maps the
 * tapped position straight back to the input list, which works because both lists keep the same
 * order. The second overload returns the dialog so callers can dismiss it.
 */
package com.fennoria.core.presenter

import android.content.Context
import com.fennoria.core.dialog.ScreenNameSelectDialogAdapter
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.UserWrap
import com.fennoria.icon_api.toDrawable
import jp.quasatro.ui.MyAlertDialog
import java.util.LinkedList

class ShowUserWrapsDialogPresenter(
    private val context: Context,
) {
    fun showDialog(
        userWraps: List<UserWrap>,
        dialogTitleResId: Int,
        dialogIconColorResId: IconWithColor?,
        rightMenuIconOption: ScreenNameSelectDialogAdapter.RightSubMenuIconOption? = null,
        onUserSelected: (userWrap: UserWrap) -> Unit
    ) {
        // Resolves the title resource and delegates; this overload discards the created dialog.
        showDialog(
            userWraps,
            context.getString(dialogTitleResId),
            dialogIconColorResId,
            rightMenuIconOption,
            onUserSelected
        )
    }

    fun showDialog(
        userWraps: List<UserWrap>,
        dialogTitle: CharSequence?,
        dialogIconColorResId: IconWithColor?,
        rightMenuIconOption: ScreenNameSelectDialogAdapter.RightSubMenuIconOption? = null,
        onUserSelected: (userWrap: UserWrap) -> Unit
    ): MyAlertDialog {
        val dialogBuilder = MyAlertDialog.Builder(context)
        if (dialogTitle != null) dialogBuilder.setTitle(dialogTitle)
        if (dialogIconColorResId != null) dialogBuilder.setIcon(dialogIconColorResId.toDrawable(context))

        // user list
        val users = LinkedList<TPUserInfo>()
        val currentTime = System.currentTimeMillis()
        // The copies carry only display fields: no emojis, lastMentionedAt zero, and both
        // timestamps set to one moment read before the loop.
        for (userWrap in userWraps) {
            val userInfo = TPUserInfo()
            userInfo.userId = userWrap.id
            userInfo.fullAcct = userWrap.acct
            userInfo.name = userWrap.name
            userInfo.emojis = emptyList()
            userInfo.profileUrl = userWrap.avatarUrl
            userInfo.lastMentionedAt = 0
            userInfo.createdAt = currentTime
            userInfo.updatedAt = currentTime
            users.add(userInfo)
        }

        dialogBuilder.setAdapter(
            ScreenNameSelectDialogAdapter(
                context,
                android.R.layout.simple_list_item_1, users,
                null,
                rightMenuIconOption
            ), null
        )

        // OK button
        dialogBuilder.setPositiveButton(com.fennoria.common.R.string.common_ok, null)

        // user menu
        val dialog = dialogBuilder.create()
        val listView = dialog.listView
        // Attached after create and before show. A tap calls onUserSelected without dismissing the
        // dialog here. If listView is null, no tap is reported.
        listView?.setOnItemClickListener { _, _, i, _ ->
            val userWrap = userWraps[i]
            onUserSelected(userWrap)
        }
        dialog.show()

        return dialog
    }
}
