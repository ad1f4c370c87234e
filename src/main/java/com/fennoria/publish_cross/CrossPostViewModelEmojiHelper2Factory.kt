/*
 * Lazily resolves an EmojiHelper2 from Koin each time it is invoked, passing the stored qualifier
 * and parameters through to the lookup.
 */
package com.fennoria.publish_cross

import com.fennoria.emoji_api.EmojiHelper2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CrossPostViewModelEmojiHelper2Factory(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {
    override fun invoke(): Any {
        // A scoped component resolves from its own scope; any other component falls back to the
        // root scope.
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        return scope.get(EmojiHelper2::class, qualifier, parameters)
    }
}
