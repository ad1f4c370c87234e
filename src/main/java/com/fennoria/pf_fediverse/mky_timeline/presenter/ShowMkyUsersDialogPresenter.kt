/*
 * Shows a dialog that lists Misskey users and opens the timeline of the user who is tapped. The
 * public showDialog turns the title resource and the icon into concrete values and passes them to
 * the private overload. That overload converts each User into a TPUserInfo row and binds the rows
 * through ScreenNameSelectDialogAdapter. The adapter's emoji image getter asks the list to redraw
 * when images arrive. A click on a row maps its position straight back into the original user
 * list, so the rows must stay in the same order as the users.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.content.Context
import android.graphics.drawable.Drawable
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.IconWithColor
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_fediverse.mky_timeline.ScreenNameMkyUserWIN
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.dialog.ScreenNameSelectDialogAdapter
import com.fennoria.ui_core.ui.EmojiImageGetterWithRedrawLogic
import java.util.LinkedList
import jp.quasatro.ui.MyAlertDialog
import misskey4j.entity.User
import kotlin.time.Clock

class ShowMkyUsersDialogPresenter(
    private val fragment: LegacyTimelineFragment
) {
    fun showDialog(
        context: Context,
        users: List<User>,
        titleRes: Int,
        icon: IconWithColor,
        option: ScreenNameSelectDialogAdapter.RightSubMenuIconOption? = null
    ) {
        showDialog(
            context,
            users,
            context.getString(titleRes),
            icon.toDrawable(context),
            option
        )
    }

    private fun showDialog(
        context: Context,
        list: List<User>,
        title: CharSequence?,
        icon: Drawable?,
        option: ScreenNameSelectDialogAdapter.RightSubMenuIconOption?
    ) {
        val builder = MyAlertDialog.Builder(context)
        // The title and the icon are each set only when they are non-null.
        if (title != null) builder.setTitle(title)
        if (icon != null) {
            builder.setIcon(icon)
        }

        // 表示設定
        val userInfoList = LinkedList<TPUserInfo>()
        // One timestamp is taken before the loop, so every row gets the same created and updated
        // time.
        val now = Clock.System.now().toEpochMilliseconds()
        list.forEach { user ->
            val userInfo = TPUserInfo()

            userInfo.setUserId(user.g())
            userInfo.setFullAcct(user.getScreenNameWithHost())
            userInfo.setName(user.getDisplayName())
            // Emojis come from the display name, the list from e()?.a, which is null when either
            // step is null, and the view model's cached emoji map.
            userInfo.setEmojis(
                MkyUtil.convertToTPEmojis(
                    user.getDisplayName(),
                    user.e()?.a?.toList(),
                    fragment.viewModel.misskeyCachedEmojiMap
                )
            )
            userInfo.setProfileUrl(user.c())
            // The last-mentioned time is set to 0 for every row.
            userInfo.setLastMentionedAt(0)
            userInfo.setCreatedAt(now)
            userInfo.setUpdatedAt(now)

            userInfoList.add(userInfo)
        }
        // lateinit lets the redraw callback refer to the adapter, which is built after the image
        // getter it depends on, so that callback must not run before the assignment below.
        lateinit var adapter: ScreenNameSelectDialogAdapter
        val activity = fragment.requireActivity()
        val emojiImageGetterWithRedrawLogic = EmojiImageGetterWithRedrawLogic(activity) {
            adapter.notifyDataSetChanged()
        }
        adapter = ScreenNameSelectDialogAdapter(
            context,
            android.R.layout.simple_list_item_1,
            userInfoList,
            emojiImageGetterWithRedrawLogic,
            option
        )
        // A null listener is passed here because clicks are handled by the list view listener that
        // is set after create().
        builder.setAdapter(adapter, null)

        builder.setPositiveButton(R.string.common_ok, null)

        val dialog = builder.create()
        // position indexes list directly, which relies on userInfoList holding exactly one row per
        // user in the same order.
        dialog.getListView()?.setOnItemClickListener { _, _, position, _ ->
            val user = list[position]
            // ユーザータイムラインを表示
            ShowMkyUserTimelinePresenter(fragment).showUserTimeline(
                ScreenNameMkyUserWIN(user, fragment.tabAccountIdWIN.instanceName),
                true
            )
        }
        dialog.show()
    }
}
