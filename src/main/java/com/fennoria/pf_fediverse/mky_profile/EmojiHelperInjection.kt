/*
 * Resolves an EmojiHelper from Koin each time it is invoked. It uses the component's own scope
 * when it is a KoinScopeComponent and the root scope otherwise, and passes the qualifier and
 * parameters through.
 */
package com.fennoria.pf_fediverse.mky_profile

import com.fennoria.emoji_api.EmojiHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class EmojiHelperInjection(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> EmojiHelper {
    override fun invoke(): EmojiHelper {
        val scope = (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope)
        return scope.get(EmojiHelper::class, qualifier, parameters)
    }
}
