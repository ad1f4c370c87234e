/*
 * Builds and shows a menu dialog that lists Twitter users, one row per user with name, screen
 * name, profile image and user colour label. Picking a row passes that user to the caller's
 * callback and then closes the dialog. The dialog that was last shown is kept in a field so that
 * the row click handlers can reach it and dismiss it.
 */
package com.fennoria.pf_timeline_fragment_impl

import android.content.Context
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.ProfileImage
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.TPConfig
import twitter4j.User

/** ユーザ選択ダイアログ */
class UserSelectDialog {
    //--------------------------------------------------
    private var mCurrentDialog: IconAlertDialog? = null
    //--------------------------------------------------

    private fun addUserMenuItem(builder: IconAlertDialogBuilder, user: User, onSelectedAction: (twitter4j.User)->Unit) {
        val menuTitle = user.name + " @" + user.screenName
        // A user whose profile image URL resolves to null gets no row at all, so the menu can hold
        // fewer rows than the list has users.
        val profileImageUrl = ProfileImage.getUrlByQualitySetting(user) ?: return
        builder.addMenuWithLeftIcon(
                menuTitle,
                profileImageUrl,
                TPConfig.useRoundedThumbnail.value,
                ColorLabel.getUserColor(InstanceName.twitter, user.id.toString())
        ) {
            onSelectedAction(user)
            // The handler reads mCurrentDialog when the row is clicked, not when the row is built,
            // so it closes the dialog most recently shown by this instance.
            mCurrentDialog?.dismiss() // ダイアログを閉じる
        }
    }

    /**
     * ユーザリストダイアログを表示する
     */
    fun show(context: Context?, users: ArrayList<twitter4j.User>,
            onSelectedAction: (twitter4j.User)->Unit
    ) {
        // With a null context nothing is shown and mCurrentDialog keeps its earlier value.
        if (context == null) {
            return
        }

        // ダイアログの作成
        val builder = context.createIconAlertDialogBuilderFromIconProvider()

        // 各種ボタンの割り当て
        for (user in users) {
            addUserMenuItem(builder, user, onSelectedAction)
        }

        // 作成
        val dialog = builder.create()

        // 最後に表示
        dialog.show()

        // This is set only after show(), which is still before any row can be clicked.
        mCurrentDialog = dialog
    }
}
