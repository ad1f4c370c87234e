/*
 * Shows a dialog for choosing how a pane treats already-read reposts, Fold or Show, with a check
 * icon on the current mode. Choosing an option writes the mode into pi.param and redraws the pane.
 * When the pane is home, the choice also saves the deck and copies the mode into the pager's
 * PaneInfo. The open dialog is then dismissed and a fresh one is posted so the checks reflect the
 * new mode.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.public_resource.R

class ShowHideReadRepostsConfigDialogPresenter(private val f: BsTimelineFragment) {
    /**
     * Both are captured at construction, and requireContext throws if the fragment is not attached
     * by then.
     */
    val context: Context = f.requireContext()
    val viewModel: BsTimelineViewModel = f.viewModel

    private fun savePaneParamIfHome(param: PaneParam) {
        // Outside home nothing is saved, though the new mode is still used by the redraw.
        if (!f.mainActivityViewModel.isHome) {
            return
        }

        // Deckの保存処理（Homeの場合）
        f.mainActivityViewModel.saveDeckIfHome()

        // ペインの PaneInfo にも設定を反映する
        viewModel.pagerFragmentViewModel.paneInfo.param.blueskyHideRepostMode = param.blueskyHideRepostMode
        // Runs after the mode is copied in, so it sees the new value.
        viewModel.pagerFragmentViewModel.recreatePaneInfoJson()
    }

    fun showConfigDialog(pi: PaneInfo) {
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        // Stays null until the assignment at the end. The closures read it only when tapped, so
        // they dismiss the dialog actually shown.
        var p: IconAlertDialog? = null
        builder.setTitle(R.string.hide_read_reposts)
        builder.addMenu(R.string.hide_read_reposts_desc) {
            // no op
        }
        val a = {
            savePaneParamIfHome(pi.param)

            // レイアウトだけの再描画
            viewModel.redraw()

            p?.dismiss()

            // 再表示
            Handler(Looper.getMainLooper()).post {
                // Posting to the main looper lets the current click handling finish first. Each
                // choice then opens a new dialog instance.
                showConfigDialog(pi)
            }
        }

        // For example, with the mode at Fold this row gets the checked icon and the Show row a
        // transparent one.
        builder.addMenu(MenuIcon(TPIcons.checkedOrTransparentIcon(pi.param.blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Fold)), R.string.hide_reposts_fold) {
            pi.param.blueskyHideRepostMode = PaneParam.BlueskyHideRepostMode.Fold
            a()
        }

        builder.addMenu(MenuIcon(TPIcons.checkedOrTransparentIcon(pi.param.blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Show)), R.string.hide_reposts_show) {
            pi.param.blueskyHideRepostMode = PaneParam.BlueskyHideRepostMode.Show
            a()
        }

        // Taps do not close the dialog by themselves. The action above and the OK button dismiss
        // it through p.
        builder.setAutoCloseDialog(false)
        builder.setPositiveButton(com.fennoria.common.R.string.common_ok) {
            p?.dismiss()
        }
        p = builder.show()
    }
}
