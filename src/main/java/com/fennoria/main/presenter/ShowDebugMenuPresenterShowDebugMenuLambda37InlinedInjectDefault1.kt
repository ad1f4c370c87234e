/*
 * Supplies a FennoRiaAdDelegate as a function object: each invoke chooses a scope from the held
 * component and asks that scope for the instance by class, optional qualifier and optional
 * parameter factory.
 */
package com.fennoria.main.presenter

import com.fennoria.main.FennoRiaAdDelegate
import ed.a_2 as KoinComponent
import ed.b_2 as KoinScopeComponent
import mh.a as ParametersHolder
import nd.a_2 as QualifierType

/**
 * Resolves FennoRiaAdDelegate lazily each time invoke runs.
 */
class ShowDebugMenuPresenterShowDebugMenuLambda37InlinedInjectDefault1(private val thisInject: KoinComponent, private val qualifier: QualifierType?, private val parameters: (() -> ParametersHolder)?) : () -> FennoRiaAdDelegate {
    override fun invoke(): FennoRiaAdDelegate {
        val thisInject = thisInject
        val qualifier = qualifier
        val parameters = parameters
        // A KoinScopeComponent resolves from its own scope; any other component falls back to the
        // root scope of its Koin registry, so scoped definitions are only seen in the first case.
        return (
            if (thisInject is KoinScopeComponent) {
                thisInject.getScope()
            } else {
                thisInject.getKoin()
                    .getScopeRegistry()
                    .getRootScope()
            }
            ).get<FennoRiaAdDelegate>(
            FennoRiaAdDelegate::class, qualifier, parameters
        )
    }
}
