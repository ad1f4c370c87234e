/*
 * Sends the app's analytics events to a FirebaseAnalytics instance passed in at construction,
 * using Firebase's standard event and parameter names. selectItem adds app context: the network
 * type, the account count and the consumer key in use, all read at call time from the injected
 * repository and shared preferences. login sends only its method name, and the tutorial events
 * send empty bundles.
 */
package com.fennoria.main.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.common.util.PrefUtil
import com.fennoria.shared_core.util.NetworkUtil
import com.fennoria.shared_core.util.SharedTwitterConsumerKeyUtil
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FirebaseAnalyticsCompatInstance(private val mFirebaseAnalytics: FirebaseAnalytics) :
    FirebaseAnalyticsCompat(),
    KoinComponent {
    private val accountRepository: AccountRepository by inject()
    private val flavorConstants: FlavorConstants by inject()

    override fun login(method: String) {
        MyLog.ii("login[$method]")

        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, method)
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params)
    }

    override fun selectItem(path: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, path)

        // 追加の項目
        params.putString("NetworkType", NetworkUtil.getNetworkTypeText(MyContext.getContext()))
        // The count is stored as a string, so analytics receives it as text rather than as a
        // number.
        params.putString("Accounts", accountRepository.getAccountCount().toString())
        // A stored "TwitterConsumerKey" preference wins. Without one, the current shared key is
        // used as the default.
        val consumerKey = PrefUtil.getSharedPreferences().getString(
            "TwitterConsumerKey", SharedTwitterConsumerKeyUtil.getCurrentConsumerKey()
        )
        params.putString("CurrentConsumerKey", consumerKey)
        // Only the path, network type and account count go to the log; the consumer key is sent to
        // analytics but not logged.
        MyLog.d(MyLog.callerMethodName + ": firebaseAnalytics[" + path + "]" +
                " NetworkType=" + params.getString("NetworkType") +
                ", Accounts=" + params.getString("Accounts"))
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params)
    }

    override fun tutorialBegin() {
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, Bundle())
    }

    override fun tutorialComplete() {
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, Bundle())
    }
}
