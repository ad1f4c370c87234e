/*
 * Lets non-Koin code reach the EventBus2 registered in Koin, resolved lazily on first read.
 */
package com.fennoria.pf_core.presenter

import com.fennoria.core.EventBus2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ImportDesignEventBus2Provider : KoinComponent {
    val eventBus2: EventBus2 by inject()
}
