/*
 * Lets the user choose which replies a timeline pane shows by editing that pane's PaneParam in
 * place from menu items. Every change goes through one shared callback: it saves the values on the
 * home screen, redraws the timeline, closes the dialog and reopens it so the check marks show the
 * new state. The like-count choice is a second dialog that feeds its value into the same callback.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.fennoria.common.R
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

/**
 * 表示するリプライ設定ダイアログ
 */
class ShowRepliesConfigDialogPresenter(private val f: BsTimelineFragment) {
    val context: Context = f.requireContext()
    val viewModel: BsTimelineViewModel = f.viewModel

    /**
     * Offers 0 to 15 as the minimum like count and checks only the entry equal to the current
     * value. A stored limit of 3 checks "いいね 3 以上", and a value outside 0..15 checks none. The
     * chosen value goes to onChanged, and cancel does nothing.
     */
    private fun changeLikeCountLimit(pi: PaneInfo, onChanged: (limit: Int) -> Unit) {
        val builder = createIconAlertDialogBuilderFromIconProvider(context)
        builder.setTitle("いいね数の条件")
        val limit = pi.param.hideRepliesByLikeCount
        builder.addMenu(MenuIcon(TPIcons.checkedOrTransparentIcon(limit == 0)), "0 (全ての返信を表示する)") {
            onChanged(0)
        }
        for (value in 1..15) {
            builder.addMenu(
                MenuIcon(TPIcons.checkedOrTransparentIcon(limit == value)),
                "いいね $value 以上"
            ) {
                onChanged(value)
            }
        }
        builder.setPositiveButton(R.string.common_cancel) { }
        builder.show()
    }

    /**
     * Does nothing outside the home screen. Otherwise it copies both reply filter fields from the
     * edited param into the pager's pane info and rebuilds that pane info's JSON.
     */
    private fun savePaneParamIfHome(param: PaneParam) {
        if (!f.mainActivityViewModel.isHome) return
        f.mainActivityViewModel.saveDeckIfHome()
        viewModel.pagerFragmentViewModel.paneInfo.param.hideRepliesByUnfollowed = param.hideRepliesByUnfollowed
        viewModel.pagerFragmentViewModel.paneInfo.param.hideRepliesByLikeCount = param.hideRepliesByLikeCount
        viewModel.pagerFragmentViewModel.recreatePaneInfoJson()
    }

    fun showRepliesConfigDialog(pi: PaneInfo) {
        val builder = createIconAlertDialogBuilderFromIconProvider(context)
        // Declared before the callbacks so they can dismiss the dialog. It stays null until show()
        // returns, which is why the calls use ?.
        var dialog: IconAlertDialog? = null
        builder.setTitle(com.fennoria.public_resource.R.string.config_bluesky_replies_filter)
        builder.addMenu("・返信を表示するかどうかを設定できます。\n・自分がフォローしているユーザー宛の返信のみに設定できます。\n・さらに、いいね数が一定数以上の返信のみを表示するように設定できます。") {
            // 説明
        }
        // Reopening is posted to the main looper, so it runs after the current click has been
        // handled and the dialog dismissed, not inside the callback.
        val onChanged = {
            savePaneParamIfHome(pi.param)
            viewModel.redraw()
            dialog?.dismiss()
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                // 再表示する
                showRepliesConfigDialog(pi)
            }
        }
        val user = pi.param.hideRepliesByUnfollowed
        builder.addMenu(MenuIcon(TPIcons.checkedOrTransparentIcon(user)), "フォローしているユーザー宛の返信のみ") {
            pi.param.hideRepliesByUnfollowed = true
            onChanged()
        }
        builder.addMenu(MenuIcon(TPIcons.checkedOrTransparentIcon(!user)), "フォローしていないユーザー宛の返信も表示") {
            pi.param.hideRepliesByUnfollowed = false
            onChanged()
        }
        builder.addMenu(MenuIcon(TPIcons.taiLiked), "いいね数の下限を変更する(現在の値=${pi.param.hideRepliesByLikeCount})") {
            changeLikeCountLimit(pi, onChanged = {
                pi.param.hideRepliesByLikeCount = it
                onChanged()
            })
        }
        builder.setAutoCloseDialog(false)
        builder.setPositiveButton(R.string.common_ok) { dialog?.dismiss() }
        dialog = builder.show()
    }
}
