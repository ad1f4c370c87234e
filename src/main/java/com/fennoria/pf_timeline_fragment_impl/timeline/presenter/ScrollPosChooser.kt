/*
 * Decides where the timeline scrolls after a fetch, asking the user when a gap fetch calls for it.
 * For a gap it shows an icon dialog when force is set or the config is ConfirmEachTime, suspending
 * until a menu choice or cancel resumes the coroutine. Otherwise the gap or new-tweets setting is
 * read from TPConfig, and any other pager type scrolls to the top.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.content.Context
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.PagerType
import f3.PictureIcon
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ScrollPosChooser(private val context: Context) {
    // ギャップ取得時は設定または強制指定によりダイアログでユーザーに選択させる
    suspend fun getOrSelectByDialog(
        isGap: Boolean,
        pagerType: PagerType,
        force: Boolean,
    ): ScrollPosAfterFetch? {
        return if (isGap && (force || TPConfig.scrollPosAfterAcquiredGapTweets == ScrollPosAfterFetch.ConfirmEachTime)) {
            // suspendCoroutine bridges the dialog callbacks: Top or Bottom resumes with that
            // value, and cancelling resumes with null, which the caller receives as no choice.
            suspendCoroutine { continuation ->
                val builder = context.createIconAlertDialogBuilderFromIconProvider()
                builder.setTitle(R.string.config_scroll_pos_after_acquired_gap)
                builder.addMenu(
                    R.string.config_scroll_pos_after_acquired_gap_top,
                    PictureIcon.CHEVRON_SMALL_UP) {
                    continuation.resume(ScrollPosAfterFetch.Top)
                }
                builder.addMenu(R.string.config_scroll_pos_after_acquired_gap_bottom,
                    PictureIcon.CHEVRON_SMALL_DOWN) {
                    continuation.resume(ScrollPosAfterFetch.Bottom)
                }
                builder.setOnCancelListener {
                    continuation.resume(null)
                }
                builder.show()
            }
        } else {
            if (isGap) {
                // Reached for a gap only when force is false and the setting is not
                // ConfirmEachTime.
                TPConfig.scrollPosAfterAcquiredGapTweets
            } else if (pagerType == PagerType.InitialOrFollowing) {
                TPConfig.scrollPosAfterAcquiredNewTweets
            } else {
                // Not a gap and not the InitialOrFollowing pager, so Top is returned regardless of
                // settings.
                ScrollPosAfterFetch.Top
            }
        }
    }
}
