/*
 * A singleton Koin component that exposes a lazily created logger and a ServiceFunctionProvider
 * built with that logger.
 */
package com.fennoria.core_compose

import com.fennoria.shared_api.ServiceFunctionProvider
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

object UniversalPostRenderer : KoinComponent {
    val logger by lazy { MyLogger("") }
    /**
     * Resolved from Koin on first access, with the logger passed as the injection parameter.
     */
    val serviceFunctionProvider : ServiceFunctionProvider by inject { parametersOf(logger) }
}
