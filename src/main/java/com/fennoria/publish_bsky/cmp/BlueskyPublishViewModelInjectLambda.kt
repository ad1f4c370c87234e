/*
 * Wraps a Koin lookup of FlavorConstants in a function object, so the instance is resolved with
 * the stored qualifier and parameters when the function is called, not when it is built.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.auth_api.FlavorConstants

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class BlueskyPublishViewModelInjectLambda(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> FlavorConstants {
    /**
     * Nothing is cached, so each call repeats the scope choice and the lookup.
     */
    override fun invoke(): FlavorConstants {
        // a scoped component resolves from its own scope, otherwise from the root scope
        val scope = if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            koinComponent.getKoin().scopeRegistry.rootScope
        }
        return scope.get(FlavorConstants::class, qualifier, parameters)
    }
}
