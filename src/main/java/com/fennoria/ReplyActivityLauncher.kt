/*
 * Emits false as the new reply state on the pane's event bus.
 */
package com.fennoria

internal suspend fun FennoRia.emitReplyStateOff() {
    eventBus.emitNewReplyState(false)
}
