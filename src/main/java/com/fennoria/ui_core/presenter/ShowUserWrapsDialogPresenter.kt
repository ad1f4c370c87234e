/*
 * Shows a list dialog of UserWrap entries and reports the one the user taps. Each UserWrap is
 * copied into a TPUserInfo so that ScreenNameSelectDialogAdapter can render it. A row click on the
 * dialog's list view calls onItemSelected with the UserWrap at the same position. The
 * string-resource overload only resolves its title and delegates to the main showDialog.
 */
package com.fennoria.ui_core.presenter

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.UserWrap
import com.fennoria.icon_api.toDrawable
import com.fennoria.public_resource.R
import com.fennoria.ui_core.dialog.ScreenNameSelectDialogAdapter
import java.util.LinkedList
import jp.quasatro.ui.MyAlertDialog
import kotlinx.datetime.Clock

/**
 * ユーザーラップリストを表示する
 */
class ShowUserWrapsDialogPresenter(
    private val context: Context
) {
    /**
     * ユーザーリストダイアログを表示
     */
    fun showDialog(
        users: List<UserWrap>,
        title: CharSequence?,
        iconForDialog: IconWithColor?,
        rightSubMenuIconOption: ScreenNameSelectDialogAdapter.RightSubMenuIconOption? = null,
        onItemSelected: (UserWrap) -> Unit
    ): MyAlertDialog {
        val dialogBuilder = MyAlertDialog.Builder(context)
        title?.let {
            dialogBuilder.setTitle(it)
        }
        iconForDialog?.let { icon ->
            dialogBuilder.setIcon(icon.toDrawable(context))
        }
        // tpUsers is filled in the same order as users, which keeps row positions aligned with
        // users[position] in the click handler. Reordering or filtering one list without the other
        // would select the wrong user.
        val tpUsers = LinkedList<TPUserInfo>()
        val timestamp = Clock.System.now().toEpochMilliseconds()
        users.forEach {
            tpUsers.add(
                TPUserInfo().apply {
                    userId = it.id
                    fullAcct = it.acct
                    name = it.name
                    emojis = listOf()
                    profileUrl = it.avatarUrl
                    lastMentionedAt = 0
                    createdAt = timestamp
                    updatedAt = timestamp
                }
            )
        }
        val adapter = ScreenNameSelectDialogAdapter(
            context,
            android.R.layout.simple_list_item_1,
            tpUsers,
            null,
            rightSubMenuIconOption
        )
        // The adapter gets a null click listener, so the builder handles no selection itself; taps
        // are handled by the list view listener set after create.
        dialogBuilder.setAdapter(adapter, null as DialogInterface.OnClickListener?)
        dialogBuilder.setPositiveButton(R.string.common_ok, null as DialogInterface.OnClickListener?)
        val dialog = dialogBuilder.create()
        // The list view is read after create. If it is null, no listener is attached and taps do
        // nothing. The dialog stays open after a tap, because only the OK button closes it.
        dialog.listView?.setOnItemClickListener { parent, v, position, id ->
            onItemSelected.invoke(users[position])
        }
        dialog.show()
        // The shown dialog is returned so the caller can dismiss it, for example from inside
        // onItemSelected.
        return dialog
    }

    /**
     * ユーザーリストダイアログを表示
     */
    fun showDialog(
        userWraps: List<UserWrap>,
        @StringRes titleId: Int,
        iconForDialog: IconWithColor?,
        rightSubMenuIconOption: ScreenNameSelectDialogAdapter.RightSubMenuIconOption? = null,
        onItemSelected: (UserWrap) -> Unit
    ) {
        val title = context.getString(titleId)
        showDialog(userWraps, title, iconForDialog, rightSubMenuIconOption, onItemSelected)
    }
}
