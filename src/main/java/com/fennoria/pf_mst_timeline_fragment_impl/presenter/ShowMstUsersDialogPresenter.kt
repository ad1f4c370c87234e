/*
 * Shows a list dialog of Mastodon accounts and opens the timeline of the one that is tapped. Each
 * Account is copied into a UserInfo so ScreenNameSelectDialogAdapter can draw a row for it. Rows
 * are added in the same order as users, so a tapped list position indexes straight back into users
 * to find the account.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import android.content.Context
import com.fennoria.core.dialog.ScreenNameSelectDialogAdapter
import com.fennoria.db_api.model.UserInfo
import com.fennoria.domain.EditionType
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameUserWIN
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import com.fennoria.icon_api.toDrawable
import com.fennoria.mst_core.MstUtil
import com.fennoria.pf_mst_timeline_fragment_impl.MstTimelineFragment
import com.fennoria.pf_mst_timeline_fragment_impl.R
import java.util.LinkedList
import jp.quasatro.ui.MyAlertDialog
import torvanix.api.entity.Account

class ShowMstUsersDialogPresenter(private val fragment: MstTimelineFragment) {
    fun showDialog(context: Context, users: List<Account>, stringId: Int, icon: IconWithColor) {
        val dlg = MyAlertDialog.Builder(context)
        // The title text goes through MstUtil with EditionType.ぞーぺん before it is set.
        dlg.setTitle(MstUtil.replaceTootsBoostFavoritesIfMastodonEdition(context, stringId,
            EditionType.ぞーぺん))
        dlg.setIcon(icon.toDrawable(context))
        val items = LinkedList<UserInfo>()
        // One timestamp is read before the loop, so every row gets the same createdAt and
        // updatedAt.
        val now = System.currentTimeMillis()
        for (ac in users) {
            val infoTmp = UserInfo()
            infoTmp.userId = ac.id
            infoTmp.screenName = ScreenName(ac.acct)
            infoTmp.name = ac.getDisplayNameOrUserName()
            infoTmp.profileUrl = ac.avatar
            infoTmp.lastMentionedAt = 0
            infoTmp.createdAt = now
            infoTmp.updatedAt = now
            items.add(infoTmp)
        }
        // The adapter's own click listener is null; taps are handled instead by the listener set
        // on the dialog's ListView after create().
        dlg.setAdapter(
            ScreenNameSelectDialogAdapter(
                context,
                android.R.layout.simple_list_item_1,
                items
            ),
            null
        )
        // With a null listener, the OK button only dismisses the dialog.
        dlg.setPositiveButton(R.string.common_ok, null)
        val alertDialog = dlg.create()

        // リスビューリスナー設定
        alertDialog.listView?.setOnItemClickListener { _, _, position, _ ->
            val account = users[position]
            // needReconfirm is true here, unlike the sub-menu path, and the account is paired with
            // the tab account's instance name.
            ShowMstUserTimelinePresenter(fragment).showUserTimeline(
                ScreenNameUserWIN(account, fragment.tabAccountIdWIN.instanceName),
                true
            )
        }
        alertDialog.show()
    }

}
