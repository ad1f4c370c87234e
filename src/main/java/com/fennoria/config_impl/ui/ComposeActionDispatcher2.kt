/*
 * Routes a two-argument call to one of four handlers chosen by kind, casting the stored target and
 * both arguments to the types that handler takes.
 */
package com.fennoria.config_impl.ui

import androidx.compose.runtime.Composer
import com.fennoria.core_fediverse.util.MastodonAccountLoader
import com.fennoria.image_crop.ImageCropViewModel
import com.fennoria.image_crop.showActionButtons
import com.fennoria.login_fediverse.misskey.presenter.renderFooter
import kq.a_2
import kq.p_2

/**
 *  2 引数 (invoke(P1, P2)) の lambda をまとめた dispatcher。
 *
 *  kind で分岐し、target と引数を各 lambda 固有の処理へ渡す。
 */
class ComposeActionDispatcher2(
    val target: Any,
    val kind: Int,
) : p_2 {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (kind) {
            // Kinds 0 and 2 and the fallback need p1 to be a Composer and p2 an Int, and any kind
            // other than 0 to 2 reaches renderFooter. Kind 1 casts p1 to a String and passes p2 on
            // uncast.
            0 ->
                SearchSettingsFragment.createScreen(target as SearchSettingsFragment, p1 as Composer, p2 as Int)
            1 ->
                MastodonAccountLoader.captureUsername(
                    target as kotlin.jvm.internal.d0_2,
                    p1 as String,
                    p2,
                )
            2 ->
                showActionButtons(target as ImageCropViewModel, p1 as Composer, p2 as Int)
            else ->
                renderFooter(target as a_2, p1 as Composer, p2 as Int)
        }
}
