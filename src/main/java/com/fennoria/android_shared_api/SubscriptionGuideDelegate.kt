/*
 * Declares subscription guide screens opened on a FragmentActivity with a BillingDelegate and a
 * logger. Both show methods take an optional close callback and return a Boolean.
 */
package com.fennoria.android_shared_api

import androidx.fragment.app.FragmentActivity
import jp.quasatro.util.MyLogger

interface SubscriptionGuideDelegate {

    fun showSubscriptionGuide(
        activity: FragmentActivity,
        billingDelegate: BillingDelegate,
        logger: MyLogger,
        onCloseAction: (() -> Unit)?
    ): Boolean

    val canUseSubscriptionGuide: Boolean

    fun showSubscriptionGuideForCloudTranslation(
        activity: FragmentActivity,
        billingDelegate: BillingDelegate,
        logger: MyLogger,
        onCloseAction: (() -> Unit)?
    ): Boolean
}
