/*
 * Routes taps and long taps on Mastodon rows of the timeline fragment to user timelines, status
 * menus or a small dialog. getDataTargetMstUser finds the account a row is about, and the
 * thumbnail handlers pass it to ShowMstUserTimelinePresenter. Status taps first let
 * TimelineTapExDetector run an extended action through MastodonActionTapExDispatcher, and show the
 * click or long-click menu only when it reports that nothing was done. The user long-click builds
 * an icon dialog with scroll entries and, in debug mode, an entry that only shows the user id.
 * Presenters are created anew on each call with the fragment.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.conversation.presenter

import android.view.View
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.listdata.MstUserListData
import com.fennoria.domain.ScreenNameUserWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPIcons
import com.fennoria.domain.boostedStatusOrStatus
import com.fennoria.domain.toScreenNameWIN
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_mst_timeline_fragment_impl.MastodonActionTapExDispatcher
import com.fennoria.pf_mst_timeline_fragment_impl.MstTimelineFragment
import com.fennoria.pf_mst_timeline_fragment_impl.R
import com.fennoria.pf_mst_timeline_fragment_impl.presenter.ShowMstTootClickMenuPresenter
import com.fennoria.pf_mst_timeline_fragment_impl.presenter.ShowMstTootLongClickMenuPresenter
import com.fennoria.pf_mst_timeline_fragment_impl.presenter.ShowMstUserClickMenuPresenter
import com.fennoria.pf_mst_timeline_fragment_impl.presenter.ShowMstUserTimelinePresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineTapExDetector
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import torvanix.api.entity.Account
import torvanix.api.entity.Status

class MastodonFragmentDelegate(private val f: MstTimelineFragment) {
    private val logger: MyLogger = f.logger

    /**
     * For a status row this is the account of boostedStatusOrStatus; for a notification, its
     * account; for a user row, the user itself. A null status or notification, or any other row
     * type, gives null, and callers then do nothing.
     */
    private fun getDataTargetMstUser(rowData: ListData): Account? {
        return when(rowData.type) {
            ListData.Type.MST_STATUS -> {
                val status = rowData.castAs<MstStatusListData>().status ?: return null
                status.boostedStatusOrStatus.account
            }
            ListData.Type.MST_NOTIFICATION -> {
                rowData.castAs<MstNotificationListData>().notification?.account
            }
            ListData.Type.MST_USER -> {
                rowData.castAs<MstUserListData>().user
            }
            else -> null
        }
    }

    /**
     * Opens the user timeline with the flag true, against the instance of the tab's account.
     */
    fun onClickThumbnail(rowData: ListData) {
        getDataTargetMstUser(rowData)?.let { mstUser ->
            ShowMstUserTimelinePresenter(f).showUserTimeline(ScreenNameUserWIN(mstUser, f.tabAccountIdWIN.instanceName), true)
        }
    }

    /**
     * Same as a click but with the flag false; it returns true even when no account is found, so
     * the long press counts as consumed.
     */
    fun onLongClickThumbnail(rowData: ListData): Boolean {
        getDataTargetMstUser(rowData)?.let { mstUser ->
            ShowMstUserTimelinePresenter(f).showUserTimeline(ScreenNameUserWIN(mstUser, f.tabAccountIdWIN.instanceName), false)
        }
        return true
    }

    /**
     * Rows without a status are ignored. The raw status goes on as data, while
     * boostedStatusOrStatus and its account become the target.
     */
    fun onMstStatusClickLogic(data: ListData, view: View) {
        val status = data.castAs<MstStatusListData>().status ?: return
        val targetStatus = status.boostedStatusOrStatus
        val targetMstUser = targetStatus.account
        onMstStatusClickLogicIn(
            view,
            status,
            targetStatus,
            targetMstUser,
        )
    }

    fun onMstStatusClickLogicIn(
        view: View,
        data: Status,
        status: Status,
        account: Account?,
    ) {
        // 操作拡張チェック
        val doActionEx = TimelineTapExDetector(f).doTapEx(view, false) { actionExType ->
            MastodonActionTapExDispatcher(f, data, status, account).doAction(actionExType)
        }
        // false passed to doTapEx marks a plain tap; when it reports an extended action done, the
        // menu is skipped.
        if (doActionEx) {
            return
        }
        // The time taken to build and show the menu is logged in milliseconds.
        val beginTime = System.currentTimeMillis()
        ShowMstTootClickMenuPresenter(f).show(data, status, account)
        logger.ddWithElapsedTime("shown [{elapsed}ms]", beginTime)
    }

    /**
     * A null status returns true as consumed; otherwise the result comes from the extended action
     * (true) or from the long-click menu presenter.
     */
    fun onMstStatusLongClickLogic(view: View, status: Status?): Boolean {
        val data = status ?: return true
        val targetStatus = data.boostedStatusOrStatus
        val account = targetStatus.account
        // 操作拡張チェック
        val doActionEx = TimelineTapExDetector(f).doTapEx(view, true) { actionExType ->
            MastodonActionTapExDispatcher(f, data, targetStatus, account).doAction(actionExType)
        }
        // Same check as a tap, but doTapEx gets true for a long press.
        if (doActionEx) {
            return true
        }
        return ShowMstTootLongClickMenuPresenter(f).show(data, targetStatus, account)
    }

    fun onMstUserClickLogic(data: ListData) {
        val user = data.castAs<MstUserListData>().user
        ShowMstUserClickMenuPresenter(f).show(user)
    }

    fun onMstUserLongClickLogic(account: Account?): Boolean {
        // screenName is null when account is null, and then no title is set.
        val screenName: ScreenNameWIN? = account?.toScreenNameWIN(f.tabAccountIdWIN.instanceName)
        // With no activity there is nothing to build the dialog from, and the press still counts
        // as handled.
        val builder: IconAlertDialogBuilder = f.activity?.createIconAlertDialogBuilderFromIconProvider() ?: return true
        if (account != null) {
            builder.setTitle("@$screenName")
        }
        builder.addMenu(
            stringId = R.string.menu_scroll_to_top,
            iconInfo = TPIcons.scrollToTop,
        ) {
            f.onClickToolbarScrollToTopButton()
        }
        builder.addMenu(
            stringId = R.string.menu_scroll_to_bottom,
            iconInfo = TPIcons.scrollToBottom,
        ) {
            f.onClickToolbarScrollToBottomButton()
        }
        // This menu item reads account?.id, so in debug mode a null account shows as null here.
        if (TkConfig.debugModeValue.value) {
            val debugMenuLabel = f.getString(R.string.menu_debug)
            // The entry's action is empty, so it only displays the label.
            builder.addMenu(
                label = "$debugMenuLabel:userId[${account?.id}]",
                iconInfo = TPIcons.debugInfo,
            ) {
                /* no-op */
            }
        }
        // show menu
        val dialog = builder.create()
        dialog.show()
        // Always reports the long press as consumed once the dialog is shown.
        return true
    }

}
