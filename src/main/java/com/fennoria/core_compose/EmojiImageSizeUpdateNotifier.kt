/*
 * A process-wide counter that lets collectors react to changes in emoji image size.
 */
package com.fennoria.core_compose

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object EmojiImageSizeUpdateNotifier {
    private val _sizeUpdateTrigger = MutableStateFlow(0)
    val sizeUpdateTrigger: StateFlow<Int> = _sizeUpdateTrigger.asStateFlow()

    fun notifySizeUpdated() {
        // Incrementing always gives a new value, and StateFlow needs a new value before it emits
        // again.
        _sizeUpdateTrigger.value += 1
    }
}
