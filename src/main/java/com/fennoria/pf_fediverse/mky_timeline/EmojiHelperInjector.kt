package com.fennoria.pf_fediverse.mky_timeline

import android.content.ComponentCallbacks
import com.google.android.gms.measurement.internal.w1_2
import com.fennoria.emoji_api.EmojiHelper2

/**
 * ComponentCallbacks のスコープから EmojiHelper2 を取得するデリゲート
 */
class EmojiHelperInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: ot.a_2?,
    private val parameters: Function0<*>?
) : Function0<EmojiHelper2> {
    override fun invoke(): EmojiHelper2 {
        // The helper is resolved on each invoke from the scope of thisInject, using the given
        // qualifier and parameters.
        return w1_2.b(thisInject).a(EmojiHelper2::class, qualifier, parameters)
    }
}
