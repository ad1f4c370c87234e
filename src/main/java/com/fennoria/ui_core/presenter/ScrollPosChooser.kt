/*
 * Decides where a paged timeline should scroll after items are fetched, as a ScrollPosType or
 * null. getOrSelectByDialog uses the configured positions for gap fetches and initial loads, and
 * Top for other additions. For gap fetches in confirm mode, or when alwaysConfirm is set, it
 * suspends the coroutine and hands the continuation to showChoosePosDialogForGap. The dialog
 * resumes it with Top, Bottom, or null on cancel.
 */
package com.fennoria.ui_core.presenter

import android.content.Context
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.PagerType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.ScrollPosTypeForGapFetch
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.atermenji.android.iconicdroid.icon.EntypoIcon
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ScrollPosChooser(private val context: Context) {

    /**
     * Each exit from the dialog (either menu entry or cancel) resumes the continuation, which is
     * what lets the suspended getOrSelectByDialog return; null means the user dismissed the dialog
     * without choosing.
     */
    private fun showChoosePosDialogForGap(continuation: Continuation<ScrollPosType?>) {
        val alertDialogBuilder = context.createIconAlertDialogBuilderFromIconProvider()
        alertDialogBuilder.setTitle(R.string.config_scroll_pos_after_acquired_gap_ついぺん)

        // 上端へスクロールするボタン
        alertDialogBuilder.addMenu(
            MenuIcon(EntypoIcon.CHEVRON_SMALL_UP),
            R.string.config_scroll_pos_after_acquired_gap_top
        ) {
            continuation.resume(ScrollPosType.Top)
        }

        // 下端へスクロールするボタン
        alertDialogBuilder.addMenu(
            MenuIcon(EntypoIcon.CHEVRON_SMALL_DOWN),
            R.string.config_scroll_pos_after_acquired_gap_bottom
        ) {
            continuation.resume(ScrollPosType.Bottom)
        }

        alertDialogBuilder.setOnCancelListener {
            continuation.resume(null)
        }
        alertDialogBuilder.show()
    }

    suspend fun getOrSelectByDialog(
        isGapFetch: Boolean,
        type: PagerType,
        alwaysConfirm: Boolean
    ): ScrollPosType? {
        // alwaysConfirm only has an effect for gap fetches; with isGapFetch false and
        // alwaysConfirm true, the dialog is skipped and the config or Top branches decide.
        if (isGapFetch && (alwaysConfirm || TPConfig2.getScrollPosTypeForGapFetch() == ScrollPosTypeForGapFetch.ConfirmEachTime)) {
            // 欠け取得関係では毎回選択ダイアログを表示するモードなのでダイアログ表示ON
            return suspendCoroutine { continuation ->
                showChoosePosDialogForGap(continuation)
            }
        } else if (isGapFetch) {
            // 状況を問わず現状の設定値をそのまま適用
            return TPConfig2.getScrollPosTypeForGapFetch().toScrollPosType
        } else if (type == PagerType.InitialOrFollowing) {
            // タブ選択時などの最初の表示
            return TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType
        } else {
            // 通常追加
            return ScrollPosType.Top
        }
    }

}
