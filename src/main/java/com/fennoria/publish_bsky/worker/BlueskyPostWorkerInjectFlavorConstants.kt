/*
 * Resolves FlavorConstants from Koin when invoked. It uses the component's own scope when it is a
 * KoinScopeComponent, and otherwise the root scope.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.auth_api.FlavorConstants
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
internal class BlueskyPostWorkerInjectFlavorConstants(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<FlavorConstants?> {
    /**
     * Nothing is stored between calls. Each invoke asks the chosen scope again, forwarding the
     * given qualifier and lazy parameters as they are.
     */
    override fun invoke(): FlavorConstants? {
        val scope =
            if (thisInject is KoinScopeComponent) {
                thisInject.scope
            } else {
                thisInject.getKoin().scopeRegistry.rootScope
            }
        return scope.get(FlavorConstants::class, qualifier, parameters)
    }
}
