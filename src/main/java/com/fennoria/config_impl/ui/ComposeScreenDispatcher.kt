/*
 * Dispatches a two-argument call by kind to one of five handlers. Four of them take a Composer and
 * an Int along with their own target type. Kind 1 instead hands a String and an uncast value to
 * MastodonAccountLoader.
 */
package com.fennoria.config_impl.ui

import androidx.compose.runtime.Composer
import com.fennoria.core_fediverse.util.MastodonAccountLoader
import com.fennoria.image_crop.ImageCropActivity
import com.fennoria.login_fediverse.misskey.MkyServerNode
import com.fennoria.login_fediverse.misskey.presenter.renderServerTitle
import com.fennoria.review.ReviewDialogFragment
import kq.p_2

/**
 *  2 引数 (invoke(P1, P2)) の lambda をまとめた dispatcher。
 *
 *  kind で分岐し、target と引数を各 lambda 固有の処理へ渡す。
 */
class ComposeScreenDispatcher(
    val target: Any,
    val kind: Int,
) : p_2 {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (kind) {
            // Kinds 0 to 3 are matched exactly, and any other kind is treated as a server-title
            // render. For those kinds the target must be an MkyServerNode or the cast throws, and
            // p1 or p2 of the wrong type throws too.
            0 ->
                SearchSettingsFragment.createContent(target as SearchSettingsFragment, p1 as Composer, p2 as Int)
            1 ->
                MastodonAccountLoader.captureUserHolder(
                    target as kotlin.jvm.internal.d0_2,
                    p1 as String,
                    p2,
                )
            2 ->
                ImageCropActivity.composeThemedContent(target as ImageCropActivity, p1 as Composer, p2 as Int)
            3 -> ReviewDialogFragment.createContent(target as ReviewDialogFragment, p1 as Composer, p2 as Int)
            else -> renderServerTitle(target as MkyServerNode, p1 as Composer, p2 as Int)
        }
}
