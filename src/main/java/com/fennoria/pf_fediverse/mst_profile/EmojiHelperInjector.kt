/*
 * Supplies an EmojiHelper from Koin on every invoke, passing the stored qualifier and parameters
 * into the lookup; nothing is cached here, so each call asks Koin again.
 */
package com.fennoria.pf_fediverse.mst_profile

import com.fennoria.emoji_api.EmojiHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves EmojiHelper from the component's own scope, or from the root scope
internal class EmojiHelperInjector(
    private val inject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> EmojiHelper {
    override fun invoke(): EmojiHelper {
        // A scoped component is resolved from its own scope; any other KoinComponent falls back to
        // Koin's root scope.
        return if (inject is KoinScopeComponent) {
            inject.scope.get<EmojiHelper>(qualifier, parameters)
        } else {
            inject.getKoin().scopeRegistry.rootScope.get<EmojiHelper>(qualifier, parameters)
        }
    }
}
