/*
 * Provider that resolves EventBus2 from Koin on every invoke rather than once at construction. It
 * uses the component's own scope when it is a KoinScopeComponent and otherwise the Koin root
 * scope, passing the stored qualifier and parameters.
 */
package com.fennoria.custom_emoji_picker

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CustomEmojiPickerViewModelSpecialInjectDefault(thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : kotlin.jvm.functions.Function0<com.fennoria.core.EventBus2?> {
    private val thisInject = thisInject
    override fun invoke(): com.fennoria.core.EventBus2? = when (thisInject) {
        is KoinScopeComponent -> thisInject.scope
        else -> thisInject.getKoin().scopeRegistry.rootScope
    }.get(com.fennoria.core.EventBus2::class, qualifier, parameters)
}
