/*
 * Feeds view-model sideMenuEffect emissions to a SideMenuEffectCollector bound to this pane,
 * suspending while collecting.
 */
package com.fennoria

internal suspend fun FennoRia.collectSideMenuEffects() {
    viewModel.sideMenuEffect.collect(SideMenuEffectCollector(this))
}
