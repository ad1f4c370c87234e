/*
 * Sends app analytics to Firebase Analytics behind the FirebaseAnalyticsCompat interface. Each
 * method fills a Bundle and logs one standard Firebase event: login, item selection, tutorial
 * begin or tutorial complete. Only selectItem gathers extra context, taking the account count from
 * the Koin-injected AccountRepository and the network type and consumer key from static helpers.
 */
package com.fennoria.android_main.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.fennoria.android_core.util.SharedTwitterConsumerKeyUtil
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.util.NetworkUtil
import jp.quasatro.util.MyLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FirebaseAnalyticsCompatInstance(private val mFirebaseAnalytics: FirebaseAnalytics) : FirebaseAnalyticsCompat(),
    KoinComponent {
    private val accountRepository by inject<AccountRepository>()

    /**
     * The account key travels in the METHOD parameter of the standard LOGIN event.
     */
    override fun login(ukey: String) {
        MyLog.ii("login[$ukey]")

        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, ukey)
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params)
    }

    override fun selectItem(timelineKey: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_LIST_ID, timelineKey)
            putString("NetworkType", NetworkUtil.getNetworkTypeText())
            // Every parameter here is put as a string, so the count is sent as text.
            putString("Accounts", accountRepository.getAccountCount().toString())
            // A consumer key saved in the current preferences wins; SharedTwitterConsumerKeyUtil
            // supplies the value only when none is stored.
            val currentConsumerKey = PrefUtil2.getCurrent().getString(
                "TwitterConsumerKey",
                SharedTwitterConsumerKeyUtil.getCurrentConsumerKey()
            )
            putString("CurrentConsumerKey", currentConsumerKey)
            // Reads values back from the bundle being built, so it must stay after the puts above;
            // the consumer key is sent but not logged.
            MyLog.d("${MyLog.getCallerMethodName()}: firebaseAnalytics[$timelineKey] NetworkType=${getString("NetworkType")}, Accounts=${getString("Accounts")}")
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle)
    }

    override fun tutorialBegin() {
        // Both tutorial events carry an empty parameter bundle.
        val bundle = Bundle().apply {
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, bundle)
    }

    override fun tutorialComplete() {
        val bundle = Bundle().apply {
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, bundle)
    }
}
