package com.fennoria.core.util

import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.RSubsType

object SharedUtil2 {

    /**
     *　サブスク有無で、バージョンを計算する
     */
    fun replaceSubsVersion(editionWithPlan: EditionWithPlan, version: String): String {
        return when (editionWithPlan) {
            // Replacing "FennoRia" would also match inside "FennoRia+", so this edition uses its
            // own pattern to produce "FennoRia+S".
            EditionWithPlan.FullPremiumWithSubscription -> version.replace("FennoRia+", "FennoRia+S")
            EditionWithPlan.FullFreeWithSubscription -> version.replace("FennoRia", "FennoRia/S")
            EditionWithPlan.ぞーぺんWithSubscription -> version.replace("TortaFen", "TortaFen/S")
            // "TortaFen.i" contains "TortaFen", which is why this case needs its own longer
            // pattern.
            EditionWithPlan.ぞーぺんCMPWithSubscription -> version.replace("TortaFen.i", "TortaFen.i/S")
            EditionWithPlan.BluePaneWithSubscription -> version.replace("BluePane", "BluePane/S")
            EditionWithPlan.ついぺんリサーチWithSubscription ->
                version.replace("ついぺんリサーチR", "ついぺんリサーチR/S")
                    .replace("FennoRiaResearch", "FennoRiaResearch/S")
            EditionWithPlan.ついぺんリサーチNoSubscription -> {
                // Without a subscription, only the あいことば-authenticated state changes the version,
                // adding /F and /P; every other state returns the version unchanged.
                when (RSubsType.getValue()) {
                    RSubsType.T3_あいことば認証済 -> {
                        version.replace("ついぺんリサーチR", "ついぺんリサーチR/F")
                            .replace("FennoRiaResearch", "FennoRiaResearch/P")
                    }
                    else -> version
                }
            }
            else -> {
                // サブスク有無で特に変化なし
                version
            }
        }
    }
}
