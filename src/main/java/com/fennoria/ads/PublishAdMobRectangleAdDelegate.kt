/*
 * Creates a medium-rectangle AdMob banner view that callers place themselves.
 * createPublishBannerView chooses the ad unit from the package name and the app edition and
 * requests an ad at once. It installs a listener that logs each callback, sends click, error and
 * impression events to analytics, and forwards load results to the optional callbacks. initialize
 * only starts the Mobile Ads SDK with the stored context.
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

class PublishAdMobRectangleAdDelegate(
    private val context: Context,
    private val logger: MyLogger
) : KoinComponent {

    companion object {
        // AdMob (test)
        const val ADMOB_TEST_UNIT_ID = "ca-app-pub-3940256099942544/6300978111" // テスト用の固定ID

        const val ADMOB_AFTER_COMPOSE_UNIT_ID_BLUEPANE = "YOUR_ADMOB_BLUEPANE_UNIT_ID"
        const val ADMOB_AFTER_COMPOSE_UNIT_ID_TORTAFEN = "YOUR_ADMOB_TORTAFEN_UNIT_ID"
    }

    /**
     * Injected lazily through Koin and first read when an ad event fires.
     */
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    @SuppressLint("MissingPermission")
    fun initialize() {
        MobileAds.initialize(context)
    }

    @SuppressLint("MissingPermission")
    fun createPublishBannerView(
        onAdLoaded: (() -> Unit)? = null,
        onAdFailedToLoad: ((String) -> Unit)? = null,
    ): View {
        return AdView(context).apply {
            // MEDIUM_RECTANGLE is AdMob's fixed 300x250 dp size.
            setAdSize(AdSize.MEDIUM_RECTANGLE)
            // The edition is read even for debug packages, where it has no effect on the unit ID.
            val edition = SharedUtil.editionDetector.getEdition()
            setAdUnitId(
                if (this@PublishAdMobRectangleAdDelegate.context.packageName.endsWith(".debug")) {
                    ADMOB_TEST_UNIT_ID
                } else {
                    // Release builds pick the ad unit by edition; any edition other than BluePane
                    // uses the TortaFen unit.
                    if (edition.isBluePane) {
                        ADMOB_AFTER_COMPOSE_UNIT_ID_BLUEPANE
                    } else {
                        ADMOB_AFTER_COMPOSE_UNIT_ID_TORTAFEN
                    }
                }
            )
            loadAd(AdRequest.Builder().build())
            setAdListener(object : AdListener() {
                override fun onAdClicked() {
                    logger.dd { "onAdClicked" }
                    firebaseAnalytics.selectItem("/ad_event/AdMob/clicked")
                }

                override fun onAdClosed() {
                    logger.dd { "onAdClosed" }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    logger.dd { "onAdFailedToLoad: $loadAdError" }
                    // The error code is used as a path segment for the analytics event and as the
                    // text passed to the caller.
                    firebaseAnalytics.selectItem("/ad_event/AdMob/error/${loadAdError.code}")
                    // Null callbacks are skipped; for example, code 3 gives the event
                    // /ad_event/AdMob/error/3 and the string 3 for the caller.
                    onAdFailedToLoad?.invoke(loadAdError.code.toString())
                }

                override fun onAdImpression() {
                    logger.dd { "onAdImpression" }
                    firebaseAnalytics.selectItem("/ad_event/AdMob/impression")
                }

                override fun onAdLoaded() {
                    logger.dd { "onAdLoaded" }
                    // A load only notifies the caller; analytics counts impressions, not loads.
                    onAdLoaded?.invoke()
                }

                override fun onAdOpened() {
                    logger.dd { "onAdOpened" }
                }
            })
        }
    }
}
