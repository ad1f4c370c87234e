package com.fennoria.profile_edit_mky

import com.fennoria.core.EventBus2

/**
 * Resolves EventBus2 lazily: from the injector's own scope when it is et.b_2, otherwise from the
 * root Koin scope.
 */
class EventBus2Injector(
    private val thisInject: et.a_2,
    private val qualifier: ot.a_2?,
    private val parameters: kq.a_2<*>?,
) : () -> EventBus2 {
    override fun invoke(): EventBus2 {
        return (if (thisInject is et.b_2) thisInject.scope else thisInject.getKoin().c.d)
            .a(EventBus2::class, qualifier, parameters)
    }
}
