/*
 * Maps the detailed edition from getFennoRiaEdition onto a coarser EditionType, so subscription
 * variants of the same edition share one type.
 */
package com.fennoria.main_usecase_api

import com.fennoria.domain.EditionType
import com.fennoria.shared_api.FennoRiaEdition
import com.fennoria.shared_api.FennoRiaEdition.*

interface EditionDetector {
    fun getFennoRiaEdition(refresh: Boolean): FennoRiaEdition

    // Always calls getFennoRiaEdition(false), so it never asks for a refresh. The when has no else
    // branch, so it must cover every FennoRiaEdition value and adding a value needs a branch here.
    val editionType: EditionType
        get() = when (getFennoRiaEdition(false)) {
            FreeNoSubscription,
            FreeWithSubscription
            -> EditionType.FullFree
            PremiumNoSubscription,
            PremiumWithSubscription
            -> EditionType.FullPremium
            Kindle,
            KindleLimited
            -> EditionType.FullKindle
            Light -> EditionType.Light
            TaiPane -> EditionType.たいぺん
            TortaFenWithSubscription,
            TortaFenNoSubscription
            -> EditionType.ぞーぺん
            ResearchWithSubscription,
            ResearchNoSubscription
            -> EditionType.ついぺんリサーチ
        }
}
