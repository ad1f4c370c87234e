/*
 * Turns a Koin component into a function that returns SharedUtilProvider. Each call resolves it
 * from the component's scope if the component is a scope component, or from the root scope
 * otherwise, forwarding the qualifier and parameters.
 */
package com.fennoria.publish_mky.worker

import com.fennoria.shared_api.SharedUtilProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class InjectSharedUtilProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SharedUtilProvider {
    override fun invoke(): SharedUtilProvider {
        // A null qualifier or null parameter factory is passed to get unchanged.
        return thisInject.let {
            if (it is KoinScopeComponent) {
                it.scope
            } else {
                it.getKoin().scopeRegistry.rootScope
            }
        }.get(clazz = SharedUtilProvider::class, qualifier = qualifier, parameters = parameters)
    }
}
