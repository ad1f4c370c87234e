package com.fennoria.profile_edit_mky

import com.fennoria.core.EventBus2

/**
 * Resolves EventBus2 lazily: from the injector's own scope when it is org.koin.core.component.KoinScopeComponent, otherwise from the
 * root Koin scope.
 */
class EventBus2Injector(
    private val thisInject: org.koin.core.component.KoinComponent,
    private val qualifier: ot.a_2?,
    private val parameters: kq.a_2<*>?,
) : () -> EventBus2 {
    override fun invoke(): EventBus2 {
        return (if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope)
            .a(EventBus2::class, qualifier, parameters)
    }
}
