/*
 * Serves the navigation drawer's data: the current edition and plan come from the injected event
 * bus, and the side menu background choice lives in TPConfig2 and is mirrored into the current
 * preferences.
 */
package com.fennoria.ui_core.repository

import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.EventBus2
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.SideMenuBackgroundImageConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NavigationDrawerRepositoryImpl : NavigationDrawerRepository, KoinComponent {
    private val eventBus2: EventBus2 by inject()

    // get current edition and plan
    override val editionWithPlan: EditionWithPlan
        get() = eventBus2.editionWithPlanState.value.value

    // side menu background image
    override val sideMenuBackgroundImageConfig: SideMenuBackgroundImageConfig
        get() {
            // Maps the stored raw int to the enum; if fromInt throws IllegalStateException, the
            // profile background is used instead.
            return try {
                SideMenuBackgroundImageConfig.fromInt(TPConfig2.sideMenuBackgroundImage.value)
            } catch (ignore: IllegalStateException) {
                SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE
            }
        }

    /**
     * Sets the in-memory value first so the getter above sees it at once, then persists the raw
     * int as a string under the same preference key.
     */
    override fun saveSideMenuBackgroundImageConfig(config: SideMenuBackgroundImageConfig) {
        TPConfig2.sideMenuBackgroundImage.value = config.rawValue
        PrefUtil2.getCurrent().edit {
            putString(TPConfig2.sideMenuBackgroundImage.prefKey, config.rawValue.toString())
        }
    }
}
