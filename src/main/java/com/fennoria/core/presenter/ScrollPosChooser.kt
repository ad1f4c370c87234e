/*
 * Decides where a timeline scrolls after a fetch, either from the saved settings or by asking the
 * user. getOrSelectByDialog suspends while the dialog is open, and the dialog's menu and cancel
 * callbacks resume it with the chosen position or with null.
 */
package com.fennoria.core.presenter

import com.atermenji.android.iconicdroid.icon.EntypoIcon

import android.content.Context

import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.ScrollPosTypeForGapFetch
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.PagerType

import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

class ScrollPosChooser(private val context: Context) {

    /**
     * A menu choice resumes the waiting caller with Top or Bottom, and cancelling the dialog
     * resumes it with null.
     */
    private fun showChoosePosDialogForGap(
        continuation: Continuation<ScrollPosType?>
    ) {
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.config_scroll_pos_after_acquired_gap_ついぺん)
        builder.addMenu(MenuIcon(EntypoIcon.CHEVRON_SMALL_UP),
            R.string.config_scroll_pos_after_acquired_gap_top
        ) {
            continuation.resumeWith(Result.success(ScrollPosType.Top))
        }
        builder.addMenu(MenuIcon(EntypoIcon.CHEVRON_SMALL_DOWN),
            R.string.config_scroll_pos_after_acquired_gap_bottom
        ) {
            continuation.resumeWith(Result.success(ScrollPosType.Bottom))
        }
        builder.setOnCancelListener{
            continuation.resumeWith(Result.success(null))
        }
        builder.show()
    }

    suspend fun getOrSelectByDialog(isGapFetch: Boolean, type:PagerType, confirm:Boolean): ScrollPosType? {
        // The dialog is shown only for gap fetches, and only when the caller passes confirm or the
        // setting is ConfirmEachTime; a non-gap fetch skips the dialog even with confirm true.
        if (isGapFetch && (confirm || TPConfig.scrollPosTypeForGapFetch == ScrollPosTypeForGapFetch.ConfirmEachTime)) {
            //毎回確認する場合
            return suspendCoroutine { showChoosePosDialogForGap(it) }
        } else {
            //ダイアログ不要の判定
            return when {
                // A gap fetch that reaches this branch has a fixed setting, which is mapped
                // directly to a ScrollPosType.
                isGapFetch -> {
                    TPConfig.scrollPosTypeForGapFetch.toScrollPosType
                }
                // Only initial or following loads use the new-fetch setting; every other pager
                // type scrolls to the top.
                type == PagerType.InitialOrFollowing -> {
                    TPConfig.scrollPosTypeForNewFetch.toScrollPosType
                }
                else -> {
                    //それ以外は一番上へ
                    ScrollPosType.Top
                }
            }
        }
    }
}
