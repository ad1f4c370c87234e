/*
 * Resolves an EventBus2 instance through Koin on every call. A component that is a
 * KoinScopeComponent uses its own scope, and any other falls back to the root scope. The optional
 * qualifier and parameters are passed straight to the lookup.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.core.EventBus2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class BlueskyPublishViewModelInjectEventBus2(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {
    override fun invoke(): Any =
        (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope).get(
            EventBus2::class, qualifier, parameters,
        )
}
