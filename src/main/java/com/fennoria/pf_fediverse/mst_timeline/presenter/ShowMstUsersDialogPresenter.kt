/*
 * Shows a dialog that lists the given accounts and opens the timeline of whichever one is tapped.
 * The resource-based `showDialog` resolves the title string and icon drawable, then hands off to
 * the second overload. That overload copies each `Account` into a `TPUserInfo` row, in the same
 * order. It feeds the rows to a `ScreenNameSelectDialogAdapter`, whose emoji loader redraws the
 * list as images arrive. After `create()`, a click listener on the dialog's list view maps the
 * tapped position back to the original `users` list.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_mst_timeline_fragment_impl.presenter.ShowMstUserTimelinePresenter
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.AdapterView.OnItemClickListener
import androidx.annotation.StringRes
import com.fennoria.common.R
import com.fennoria.core.dialog.ScreenNameSelectDialogAdapter
import com.fennoria.core.ui.EmojiImageGetterWithRedrawLogic
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.IconWithColor
import com.fennoria.domain_fediverse.displayNameOrUserName
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN
import jp.quasatro.ui.MyAlertDialog
import torvanix.api.entity.Account
import java.util.LinkedList

class ShowMstUsersDialogPresenter constructor(private val f: PagerFragmentImpl) {
    @JvmOverloads
    fun showDialog(
            context: Context,
            users: List<Account>,
            @StringRes resTitleId: Int,
            icon: IconWithColor,
            option : ScreenNameSelectDialogAdapter.RightSubMenuIconOption? = null,
    ) {
        val title = context.getString(resTitleId)
        showDialog(context, users, title, icon.toDrawable(context), option)
    }

    fun showDialog(
            context: Context,
            users: List<Account>,
            title: CharSequence?,
            icon: Drawable?,
            option : ScreenNameSelectDialogAdapter.RightSubMenuIconOption?
    ) {
        val builder = MyAlertDialog.Builder(context)
        if (title != null) {
            builder.setTitle(title)
        }
        if (icon != null) {
            builder.setIcon(icon)
        }

        // ユーザ名一覧
        val userNameList = run {
            val userNameList = LinkedList<TPUserInfo>()
            val now = System.currentTimeMillis()
            for (user in users) {
                val userInfo = TPUserInfo()
                userInfo.userId = user.id
                userInfo.fullAcct = user.acct
                userInfo.name = user.displayNameOrUserName
                userInfo.emojis = user.emojis.map { it.toTPEmoji() }
                userInfo.profileUrl = user.avatar
                userInfo.lastMentionedAt = 0
                userInfo.createdAt = now
                userInfo.updatedAt = now
                userNameList.add(userInfo)
            }
            userNameList
        }

        // `lateinit` is needed because the emoji callback captures `adapter` before it is
        // assigned. The callback only fires after an image finishes loading, by which time the
        // assignment below has run.
        lateinit var adapter : ScreenNameSelectDialogAdapter
        val emojiImageCallback = EmojiImageGetterWithRedrawLogic(f.requireActivity()) {
            // 絵文字画像の読み込み完了時にリストを再描画する
            adapter.notifyDataSetChanged()
        }
        adapter = ScreenNameSelectDialogAdapter(
            context,
            android.R.layout.simple_list_item_1,
            userNameList,
            emojiImageCallback,
            option
        )
        // No listener is passed here; clicks are handled through the list view's own listener once
        // the dialog exists.
        builder.setAdapter(adapter, null)
        builder.setPositiveButton(R.string.common_ok, null)
        val dialog = builder.create()
        // The list view only exists after `create()`, hence this order. If it is null, taps do
        // nothing.
        dialog.listView?.onItemClickListener = OnItemClickListener { _, _, which, _ ->
            // ユーザ選択した場合
            val user = users[which]
            ShowMstUserTimelinePresenter(f).showUserTimeline(
                ScreenNameMstUserWIN(user, f.tabAccountIdWIN.instanceName),
                true,
            )
        }
        dialog.show()
    }
}
