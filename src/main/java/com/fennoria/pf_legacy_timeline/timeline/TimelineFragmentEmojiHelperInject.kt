/*
 * Supplies an EmojiHelper when invoked, by passing the stored component, the optional qualifier
 * and parameter producer, and EmojiHelper's class to nc.a_2.
 */
package com.fennoria.pf_legacy_timeline.timeline

import android.content.ComponentCallbacks
import com.fennoria.emoji_api.EmojiHelper
import org.koin.core.parameter.ParametersHolder

internal class TimelineFragmentEmojiHelperInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Ac.a_2?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<EmojiHelper> {
    /**
     * This class keeps no result, so each call repeats the lookup.
     */
    override fun invoke(): EmojiHelper = nc.a_2.a(callbacks).c(EmojiHelper::class, qualifier, parameters)
}
