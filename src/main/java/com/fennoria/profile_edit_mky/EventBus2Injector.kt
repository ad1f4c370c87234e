package com.fennoria.profile_edit_mky

import com.fennoria.core.EventBus2

/**
 * Resolves EventBus2 lazily: from the injector's own scope when it is org.koin.core.component.KoinScopeComponent, otherwise from the
 * root Koin scope.
 */
class EventBus2Injector(
    private val thisInject: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?,
) : () -> EventBus2 {
    override fun invoke(): EventBus2 {
        return (if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope)
            .get(EventBus2::class, qualifier, parameters)
    }
}
