/*
 * Creates AdMob banner views and starts the Mobile Ads SDK through initialize().
 * createPublishBannerView builds a standard-size banner and picks its unit ID from the app
 * edition. It then requests an ad and attaches a listener that logs each lifecycle event. Load
 * failures, clicks and impressions are also reported to analytics through the injected
 * firebaseAnalytics.
 */
package com.fennoria.ads

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.common.FirebaseAnalyticsCompat
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PublishBannerAdDelegate(
    private val context: Context,
    private val logger: MyLogger,
) : KoinComponent {
    /**
     * Resolved through Koin's lazy inject, so the lookup happens on first use, which is the first
     * failure, click or impression report.
     */
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    companion object {
        const val ADMOB_AFTER_COMPOSE_UNIT_ID_BLUEPANE =
            "YOUR_ADMOB_BLUEPANE_AD_UNIT_ID"
        const val ADMOB_AFTER_COMPOSE_UNIT_ID_TORTAFEN =
            "YOUR_ADMOB_TORTAFEN_AD_UNIT_ID"
    }

    @SuppressLint("MissingPermission")
    fun initialize() {
        MobileAds.initialize(context)
    }

    @SuppressLint("MissingPermission")
    fun createPublishBannerView(): View {
        val adView = AdView(context)
        adView.adSize = AdSize.BANNER
        // The BluePane edition gets the BLUEPANE unit ID, and every other edition falls to the
        // TORTAFEN one.
        adView.adUnitId = if (SharedUtil.editionDetector.getEdition().isBluePane) {
            ADMOB_AFTER_COMPOSE_UNIT_ID_BLUEPANE
        } else {
            ADMOB_AFTER_COMPOSE_UNIT_ID_TORTAFEN
        }
        // The request is built with no extras or targeting.
        adView.loadAd(
            AdRequest.Builder().build()
        )

        // ロードイベント通知を登録
        adView.adListener = object : AdListener() {

            override fun onAdLoaded() {
                logger.dd { "onAdLoaded" }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                logger.dd { "onAdFailedToLoad: $error" }
                // The numeric error code becomes the last path segment, so a code of 3 is reported
                // as "/ad_event/AdMob/error/3".
                firebaseAnalytics.selectItem("/ad_event/AdMob/error/${error.code}")
            }

            override fun onAdOpened() {
                logger.dd { "onAdOpened" }
            }

            override fun onAdClicked() {
                logger.dd { "onAdClicked" }
                firebaseAnalytics.selectItem("/ad_event/AdMob/clicked")
            }

            override fun onAdClosed() {
                logger.dd { "onAdClosed" }
            }

            override fun onAdImpression() {
                logger.dd { "onAdImpression" }
                firebaseAnalytics.selectItem("/ad_event/AdMob/impression")
            }
        }
        // The view is returned while its ad request may still be in flight, and the listener
        // reports the outcome later.
        return adView
    }
}
