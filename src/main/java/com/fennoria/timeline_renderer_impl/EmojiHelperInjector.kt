/*
 * Resolves an EmojiHelper from Koin on every invocation. The lookup runs in the component's own
 * scope for a KoinScopeComponent and in the root scope otherwise, using the optional qualifier and
 * parameters given at construction.
 */
package com.fennoria.timeline_renderer_impl

import com.fennoria.emoji_api.EmojiHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class EmojiHelperInjector(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> EmojiHelper {
    override fun invoke(): EmojiHelper {
        val scope = if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        return scope.get(EmojiHelper::class, qualifier, parameters)
    }
}
