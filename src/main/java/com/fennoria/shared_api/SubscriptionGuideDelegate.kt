/*
 * Pairs a capability flag with two guide entry points that take identical arguments, each
 * returning a Boolean.
 */
package com.fennoria.shared_api

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import jp.quasatro.util.MyLogger

interface SubscriptionGuideDelegate {
    val canUseSubscriptionGuide: Boolean

    fun showSubscriptionGuide(
        activity: ComponentActivity,
        billingDelegate: BillingDelegate,
        fragment: Fragment,
        logger: MyLogger,
        reloadList: () -> Unit
    ): Boolean

    fun showSubscriptionGuideForCloudTranslation(
        activity: ComponentActivity,
        billingDelegate: BillingDelegate,
        fragment: Fragment,
        logger: MyLogger,
        reloadList: () -> Unit
    ): Boolean
}
