/*
 * Returns the maximum number of accounts allowed for an edition and subscription plan.
 * getAccountCountMax picks a base limit from the constants below. In debug mode, when the account
 * repository reports a special account, it adds a fixed bonus to that limit. It logs the final and
 * base values and returns the final one.
 */
package com.fennoria.core

import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.domain.EditionWithPlan

import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig

object MaxAccountCount {
    fun getAccountCountMax(plan: EditionWithPlan): Int {
        // Bonus added to the edition limit, and only in debug mode when a special account exists.
        val MAX_ACCOUNT_COUNT_USER_MAX = 20

        // With no else branch, this when must cover every plan, so any new plan value needs a
        // branch here before it compiles.
        val editionMax = when (plan) {
            EditionWithPlan.FullFreeNoSubscription,
            EditionWithPlan.BluePaneNoSubscription,
            EditionWithPlan.ぞーぺんCMPNoSubscription,
                ->
                FREE_NO_SUBS

            EditionWithPlan.FullPremiumNoSubscription,
            EditionWithPlan.ぞーぺんNoSubscription,
            EditionWithPlan.ついぺんリサーチNoSubscription,
                ->
                ぞーぺん_NO_SUBS

            EditionWithPlan.FullPremiumWithSubscription,
            EditionWithPlan.ぞーぺんWithSubscription,
            EditionWithPlan.ついぺんリサーチWithSubscription,
                ->
                PREMIUM_WITH_SUBS

            EditionWithPlan.FullFreeWithSubscription,
            EditionWithPlan.BluePaneWithSubscription,
                ->
                FREE_WITH_SUBS

            EditionWithPlan.ぞーぺんCMPWithSubscription,
                ->
                ぞーぺんCMP_WITH_SUBS

            EditionWithPlan.たいぺん,
            ->
                たいぺん
        }

        // Example: FullPremiumWithSubscription gives 10, and with a special account in debug mode
        // the result becomes 10 + 20 = 30.
        var personalMax = editionMax

        // 特別なアカウントがありデバッグモードなら上限を増やす
        val hasSpecialAccount =
            SharedCoreAccountProviderProvider.accountRepository.hasSpecialAccount
        // Both checks must pass; outside debug mode a special account leaves the edition limit
        // unchanged.
        if (hasSpecialAccount) {
            if (TkConfig.debugMode) {
                MyLog.dd("特別なアカウントがあるのでさらに増やす")
                personalMax += MAX_ACCOUNT_COUNT_USER_MAX
            }
        }

        MyLog.dd("$plan: accountCountMax[$personalMax] (edition[$editionMax])")

        return personalMax
    }

    /**
     * Some constants below are defined as other constants, so changing FREE_NO_SUBS also changes
     * BluePane_NO_SUBS, and the same holds for each alias.
     */
    const val FREE_NO_SUBS = 3
    const val FREE_WITH_SUBS = 5

    const val BluePane_NO_SUBS = FREE_NO_SUBS
    const val BluePane_WITH_SUBS = FREE_WITH_SUBS

    const val CROSS_POST_MAX_ACCOUNT_DEV = 5
    const val CROSS_POST_MAX_ACCOUNT_WITH_SUBS = 5
    const val CROSS_POST_MAX_ACCOUNT_NO_SUBS = 2

    const val PREMIUM_NO_SUBS = 5
    const val PREMIUM_WITH_SUBS = 10

    const val ついぺんリサーチR_NO_SUBS = PREMIUM_NO_SUBS
    const val ついぺんリサーチR_SUBS = PREMIUM_WITH_SUBS

    const val ぞーぺん_NO_SUBS = 5
    const val ぞーぺん_WITH_SUBS = 10
    const val ぞーぺんCMP_NO_SUBS = 3
    const val ぞーぺんCMP_WITH_SUBS = 8

    const val たいぺん = 2
}
