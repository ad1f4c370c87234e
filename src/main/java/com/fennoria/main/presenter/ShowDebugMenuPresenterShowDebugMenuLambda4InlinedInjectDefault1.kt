/*
 * Supplies an HlsVideoDownloaderProvider as a function object: each invoke chooses a scope from
 * the held component and asks it for the instance by class, optional qualifier and optional
 * parameter factory.
 */
package com.fennoria.main.presenter

import com.fennoria.shared_api.HlsVideoDownloaderProvider
import ed.a_2 as KoinComponent
import ed.b_2 as KoinScopeComponent
import mh.a as ParametersHolder
import nd.a_2 as QualifierType

class ShowDebugMenuPresenterShowDebugMenuLambda4InlinedInjectDefault1(private val thisInject: KoinComponent, private val qualifier: QualifierType?, private val parameters: (() -> ParametersHolder)?) : () -> HlsVideoDownloaderProvider {
    override fun invoke(): HlsVideoDownloaderProvider {
        val thisInject = thisInject
        val qualifier = qualifier
        val parameters = parameters
        // A KoinScopeComponent resolves from its own scope; any other component uses the root
        // scope of its Koin registry, so scoped definitions are only found in the first branch.
        return (
            if (thisInject is KoinScopeComponent) {
                thisInject.getScope()
            } else {
                thisInject.getKoin()
                    .getScopeRegistry()
                    .getRootScope()
            }
            ).get<HlsVideoDownloaderProvider>(
            HlsVideoDownloaderProvider::class, qualifier, parameters
        )
    }
}
