/*
 * Supplies an EmojiHelper2 on demand by resolving it from the Koin scope of the given Android
 * component.
 */
package com.fennoria.pf_fediverse.mky_timeline

import android.content.ComponentCallbacks
import com.fennoria.emoji_api.EmojiHelper2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * ComponentCallbacks のスコープから EmojiHelper2 を取得するデリゲート
 */
class EmojiHelperInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<EmojiHelper2> {
    override fun invoke(): EmojiHelper2 {
        // A fresh lookup runs on every invoke, and whether the same instance comes back depends on
        // the Koin definition.
        return thisInject.getKoinScope().get(EmojiHelper2::class, qualifier, parameters)
    }
}
