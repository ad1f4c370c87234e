/*
 * Maps the running build's package name, read from the injected flavor constants, to a
 * FennoRiaEdition. The caller supplies the subscription state, which affects the result only for
 * some packages. Any package not listed falls back to FreeNoSubscription.
 */
package com.fennoria.main.util

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.domain.EditionType
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.shared_api.FennoRiaEdition
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EditionDetectorImpl : EditionDetector, KoinComponent {
    private val flavorConstants: FlavorConstants by inject()
    override fun getFennoRiaEdition(isUnderSubscription: Boolean): FennoRiaEdition {
        // The package name picks the edition; only the search, TortaFen, free and premium builds
        // split on subscription state.
        val edition: FennoRiaEdition
        // Packages are matched exactly. For example, "com.fennoria.premium" with
        // isUnderSubscription false gives PremiumNoSubscription, while "com.fennoria.kindle" gives
        // Kindle whatever the flag is.
        when (flavorConstants.myPackageName) {
            "com.fennoria.search" -> edition = if (isUnderSubscription) {
                FennoRiaEdition.ResearchWithSubscription
            } else {
                FennoRiaEdition.ResearchNoSubscription
            }
            "com.fennoria.kindle" -> edition = FennoRiaEdition.Kindle
            "com.fennoria.kindle.free" -> edition = FennoRiaEdition.KindleLimited
            "com.taipane" -> edition = FennoRiaEdition.TaiPane
            "com.tortafen" -> edition = if (isUnderSubscription) {
                FennoRiaEdition.TortaFenWithSubscription
            } else {
                FennoRiaEdition.TortaFenNoSubscription
            }
            "com.fennoria" -> edition = if (isUnderSubscription) {
                FennoRiaEdition.FreeWithSubscription
            } else {
                FennoRiaEdition.FreeNoSubscription
            }
            "com.fennoria.premium" -> edition = if (isUnderSubscription) {
                FennoRiaEdition.PremiumWithSubscription
            } else {
                FennoRiaEdition.PremiumNoSubscription
            }
            "com.fennoria.light" -> edition = FennoRiaEdition.Light
            else ->             // 新しい変種が登録されていない可能性
                edition = FennoRiaEdition.FreeNoSubscription
        }
        return edition
    }
}
