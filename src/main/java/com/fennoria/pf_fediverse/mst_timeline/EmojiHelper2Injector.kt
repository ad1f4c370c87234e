/*
 * Resolves an EmojiHelper2 from the Koin scope tied to the given component, passing the qualifier
 * and parameters through.
 */
package com.fennoria.pf_fediverse.mst_timeline

import android.content.ComponentCallbacks
import com.fennoria.emoji_api.EmojiHelper2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class EmojiHelper2Injector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> EmojiHelper2 {
    override fun invoke(): EmojiHelper2 {
        // The scope lookup runs on every invoke, not when the object is built.
        return componentCallbacks.getKoinScope().get(
            EmojiHelper2::class, qualifier, parameters
        )
    }
}
