/*
 * Emits a fresh `UnitEvent` on `updateAllItemsEvent`, suspending until emission completes.
 */
package com.fennoria.config_impl.compose2

import com.fennoria.config_impl.cmp.compose.updateAllItemsEvent
import com.fennoria.domain.UnitEvent

suspend fun emitUpdateAllItems() {
    updateAllItemsEvent.emit(UnitEvent())
}
