/*
 * Shows an Ad Manager banner at the top of a given RelativeLayout and passes activity lifecycle
 * calls on to it. createAdView builds the view, adds it to the area, attaches a listener that logs
 * and sends analytics events for load failures, clicks and impressions, and then starts the load.
 * onResume, onPause and onDestroy act only while the view field is set. If loading throws
 * SecurityException, the view is removed, destroyed and cleared, and the area is hidden. startAd,
 * onStart, onStop and onWindowFocusChanged do nothing.
 */
package com.fennoria.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.shared_core.util.adutil.AdUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AdXWrapper(logger: MyLogger, isDebug: Boolean)
    : AdWrapper(logger, isDebug), KoinComponent {

    /**
     * Koin injects this lazily, so it is resolved on the first analytics event sent from a
     * listener callback.
     */
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    /**
     * This is null until createAdView runs, and null again after a SecurityException during
     * loading. The lifecycle methods check it before use.
     */
    private var mAdXAdView: AdManagerAdView? = null

    @SuppressLint("MissingPermission")
    override fun createAdView(activity: Activity, adArea: RelativeLayout) {
        mAdXAdView = AdManagerAdView(activity)
        mAdXAdView!!.adUnitId = "YOUR_AD_MANAGER_AD_UNIT_ID"
        mAdXAdView!!.setAdSizes(AdSize.BANNER)

        // The width wraps the banner, and the height is fixed at 50 dp converted to pixels for
        // this activity's display density.
        val lp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                TkUtil.dipToPixel(activity, 50))
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        adArea.addView(mAdXAdView, lp)

        // Create an ad request without targeting information.
        val adRequest = AdManagerAdRequest.Builder()
            .build()


        // The listener is set before loadAd, so callbacks from this first load reach it.
        mAdXAdView!!.adListener = object : com.google.android.gms.ads.AdListener() {
            /**
             * Called when an ad is loaded.
             */
            override fun onAdLoaded() {
                super.onAdLoaded()

                logger.d("AdX ad onAdLoaded")
            }

            /**
             * Called when an ad request failed.
             */
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)

                val errorCode = adError.code
                // The message text is used both in the log line and inside the analytics event
                // path.
                val errorMessage = AdUtil.adMobErrorCodeToMessage(errorCode)

                val resultText = "AdX: onAdFailedToLoad[$errorCode][$errorMessage]"
                logger.e(resultText)
                // The message is part of the path, so each distinct message is counted as its own
                // analytics item.
                firebaseAnalytics.selectItem("/ad_event/adx/error/${errorMessage}")

                // This uses the adArea and activity captured from the enclosing createAdView call.
                AdUtil.addErrorTextViewIfDebugMode(adArea, resultText, activity)
            }

            /**
             * Called when an ad is clicked.
             */
            override fun onAdClicked() {
                super.onAdClicked()
                firebaseAnalytics.selectItem("/ad_event/adx/clicked")
            }

            override fun onAdImpression() {
                super.onAdImpression()
                logger.d("AdX ad onAdImpression")
                firebaseAnalytics.selectItem("/ad_event/adx/impression")
            }
        }

        // Only SecurityException is caught here; any other exception from loadAd propagates to the
        // caller of createAdView.
        try {
            mAdXAdView?.loadAd(adRequest)
        } catch (e: SecurityException) {
            // Loading failed for lack of a permission: drop the view and hide the ad area
            mAdXAdView?.let { adArea.removeView(it) }
            mAdXAdView?.destroy()
            mAdXAdView = null
            adArea.visibility = View.GONE
        }
    }

    override fun startAd(activity: Activity) {
    }

    override val additionalInfo: String
        get() {
            return ""
        }

    override fun onResume() {
        if (mAdXAdView != null) {
            logger.dd("AdX ad resume")
            mAdXAdView?.resume()
        }
    }

    override fun onPause() {
        if (mAdXAdView != null) {
            logger.dd("AdX ad pause")
            mAdXAdView?.pause()
        }
    }

    override fun onStart(activity: Activity, adArea: RelativeLayout) {
    }

    override fun onStop() {
    }

    /**
     * The field is not cleared here, so a later onResume or onPause still reaches the destroyed
     * view.
     */
    override fun onDestroy() {
        if (mAdXAdView != null) {
            logger.dd("AdX ad destroy")
            mAdXAdView?.destroy()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }
}
