/*
 * Maps each plan entry to its base Edition by dropping the subscription part. The when has no else
 * branch and covers every enum entry, so adding an EditionWithPlan entry stops compilation until
 * it is mapped here.
 */
@file:JvmName("EditionWithPlanKt")

package com.fennoria.domain

fun EditionWithPlan.toEdition(): Edition {
    return when (this) {
        EditionWithPlan.FullFreeNoSubscription -> Edition.FullFree
        EditionWithPlan.FullFreeWithSubscription -> Edition.FullFree

        EditionWithPlan.FullPremiumNoSubscription -> Edition.FullPremium
        EditionWithPlan.FullPremiumWithSubscription -> Edition.FullPremium

        EditionWithPlan.たいぺん -> Edition.たいぺん

        // The plain ぞーぺん plans map to the Android edition, not to ぞーぺんCMP.
        EditionWithPlan.ぞーぺんNoSubscription -> Edition.ぞーぺんAndroid
        EditionWithPlan.ぞーぺんWithSubscription -> Edition.ぞーぺんAndroid

        EditionWithPlan.ぞーぺんCMPNoSubscription -> Edition.ぞーぺんCMP
        EditionWithPlan.ぞーぺんCMPWithSubscription -> Edition.ぞーぺんCMP

        EditionWithPlan.BluePaneNoSubscription -> Edition.BluePane
        EditionWithPlan.BluePaneWithSubscription -> Edition.BluePane

        EditionWithPlan.ついぺんリサーチNoSubscription -> Edition.ついぺんリサーチ
        EditionWithPlan.ついぺんリサーチWithSubscription -> Edition.ついぺんリサーチ
    }
}
