/*
 * Resolves a MediaUrlDispatcher from Koin whenever it is invoked, searching the holder's scope or
 * the root scope and applying the stored qualifier and parameters.
 */
package com.fennoria.timeline_renderer_impl

import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MediaUrlDispatcherInjector(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MediaUrlDispatcher {
    override fun invoke(): MediaUrlDispatcher {
        // Scoped components resolve inside their own scope so that scoped definitions are visible;
        // other components fall back to the root scope.
        val scope = if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        return scope.get(MediaUrlDispatcher::class, qualifier, parameters)
    }
}
