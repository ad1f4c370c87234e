/*
 * Contract for deciding ad visibility and for reading or storing the subscription flag.
 */
package com.fennoria.billing_repository_api

import jp.quasatro.util.MyLogger

interface BillingRepository {
    fun isEnableAd(logger: MyLogger): Boolean
    fun isSubscribed(): Boolean
    fun saveSubscribedFlagToPreferences(subscribed: Boolean)
}
