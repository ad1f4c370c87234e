package com.fennoria.ui_core.repository

import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.SideMenuBackgroundImageConfig

/**
 * Exposes the current edition/plan and the persisted side menu background setting.
 */
interface NavigationDrawerRepository {

    // get current edition and plan
    val editionWithPlan: EditionWithPlan

    // side menu background image
    val sideMenuBackgroundImageConfig: SideMenuBackgroundImageConfig
    fun saveSideMenuBackgroundImageConfig(config: SideMenuBackgroundImageConfig)
}
