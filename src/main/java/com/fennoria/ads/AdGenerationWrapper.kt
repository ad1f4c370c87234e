/*
 * Shows an ADG banner ad inside a given RelativeLayout and drives the SDK from the host activity's
 * lifecycle. createAdView must run first: it sets up the traffic interceptor that loadADG reads,
 * then loadADG builds the ad view, picks a location id from the edition and topAdMode, attaches a
 * listener and adds the view to the layout. onStart restarts the ad and schedules a 20-minute
 * timer that stops it, while onStop and onDestroy stop it. The listener reports impressions,
 * clicks and errors to analytics, logs bytes received since load, and retries on some failures.
 */
package com.fennoria.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.socdm.adgeneration.ADG
import com.socdm.adgeneration.ADGConsts
import com.socdm.adgeneration.ADGListener
import com.fennoria.android_core.EventBus
import com.fennoria.android_core.util.adutil.AdUtil
import com.fennoria.android_shared_api.AppBaseInterface
import com.fennoria.android_shared_api.MyTrafficInterceptorInterface
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.api.AdConst
import com.fennoria.core.api.EditionDetector
import com.fennoria.domain.Edition
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import jp.quasatro.util.toCommaSeparatedString
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Because this is a constant true, every onStart from a ComponentActivity schedules the 20-minute
 * stop timer.
 */
private const val useADGLongSleepChecker = true

class AdGenerationWrapper(logger: MyLogger, topAdMode: Boolean) : AdWrapper(logger, topAdMode), KoinComponent {

    /**
     * Null until createAdView runs and again after onDestroy, which is why the start and stop
     * paths check it first.
     */
    private var adg: ADG? = null
    /**
     * Keeps the pending stop timer so the next onStart can cancel it before scheduling another,
     * leaving at most one per wrapper.
     */
    private var longSleepJob: Job? = null
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    /**
     * Assigned only in createAdView; loadADG reads it, so it must not run before that assignment.
     */
    private lateinit var trafficInterceptor: MyTrafficInterceptorInterface
    private val editionDetector: EditionDetector by inject()
    private val eventBus: EventBus by inject()

    override val additionalInfo = "adg"

    // ADG
    @SuppressLint("VisibleForTests")
    private fun loadADG(context: Context, layout: RelativeLayout) {
        logger.dd { "ADG, load" }

        // The ad source name is published only when the context has a lifecycle scope; otherwise
        // that event is skipped.
        if (context is ComponentActivity) {
            context.lifecycleScope.launch {
                eventBus.sendAdSourceNameUpdated("adg")
            }
        }

        adg = ADG(context)

        // For example, BluePane with topAdMode false gives "ADG_LOCATION_ID_BLUEPANE" and with
        // topAdMode true the default id; ついぺんリサーチ ignores topAdMode.
        val locationId = when (editionDetector.getEdition()) {
            Edition.ぞーぺんAndroid -> {
                if (topAdMode) {
                    "ADG_LOCATION_ID_DEFAULT"
                } else {
                    "ADG_LOCATION_ID_ZOPE"
                }
            }
            Edition.たいぺん -> {
                if (topAdMode) {
                    "ADG_LOCATION_ID_DEFAULT"
                } else {
                    "ADG_LOCATION_ID_TAIPANE"
                }
            }
            Edition.BluePane -> {
                if (topAdMode) {
                    "ADG_LOCATION_ID_DEFAULT"
                } else {
                    "ADG_LOCATION_ID_BLUEPANE"
                }
            }
            Edition.ついぺんリサーチ -> {
                "ADG_LOCATION_ID_RESEARCH"
            }
            else -> {
                // 未対応
                "ADG_LOCATION_ID_DEFAULT"
            }
        }
        adg!!.setLocationId(locationId)

        // Only on Android 9, and only for models missing from the allow list, the ad view is
        // switched to a software layer.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            if (Build.MODEL !in AdConst.ALLOW_HARDWARE_RENDERING_ANDROID9_MODELS) {
                logger.ii("set adg layer type to software")
                TkUtil.setViewLayerTypeToSoftware(adg!!)
            }
        }

        adg?.setAdFrameSize(ADG.AdFrameSize.SP)   // 広告フレームのサイズを指定します

        // Received-byte baseline taken once at load; e.g. 1,000,000 now and 1,250,000 on receipt
        // logs 250,000 bytes, and later reloads keep measuring from this same baseline.
        val rxBeforeADG = trafficInterceptor.currentAppTrafficTxRxBytes.first
        adg?.setAdListener(object : ADGListener() {
            override fun onReceiveAd() {
                // 広告を受信した時に実行されます
                logger.dd { "ADG: ad received" }
                firebaseAnalytics.selectItem("/ad_event/adg/impression")
                val rxNow = trafficInterceptor.currentAppTrafficTxRxBytes.first
                val rxByte = rxNow - rxBeforeADG
                logger.dd { "APS Traffic: AdRequest[${rxByte.toCommaSeparatedString} bytes]" }
            }

            override fun onFailedToReceiveAd(errorCode: ADGConsts.ADGErrorCode) {
                // 広告受信に失敗した時に実行されます
                logger.ww("ADG: Failed to receive an ad. [$errorCode]")
                firebaseAnalytics.selectItem("/ad_event/adg/error/$errorCode")

                // NO_AD, NEED_CONNECTION and EXCEED_LIMIT end here; any other code calls start()
                // again at once from inside this callback.
                when (errorCode) {
                    ADGConsts.ADGErrorCode.NO_AD,
                    ADGConsts.ADGErrorCode.NEED_CONNECTION,
                    ADGConsts.ADGErrorCode.EXCEED_LIMIT -> {
                        logger.dd { "ADG: no retry" }
                    }
                    else -> {
                        // reload
                        if (adg != null) {
                            logger.ii("ADG: retry")
                            adg?.start()
                        }
                    }
                }
                // The debug error text is added on every failure, whether or not a retry was made.
                AdUtil.addErrorTextViewIfDebugMode(layout, "ADG Error [$errorCode]", context)
            }

            /**
             * 広告をクリックした時に実行されます。
             */
            override fun onClickAd() {
                logger.dd { "ADG: click ad" }
                firebaseAnalytics.selectItem("/ad_event/adg/clicked")
            }
        })

        // ADGViewのレイアウトを設定
        val layoutPrams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, TkUtil.dipToPixel(context, 50))
        // The view is content-wide, 50dp tall, centered horizontally and pinned to the parent's
        // top.
        layoutPrams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutPrams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layout.addView(adg, layoutPrams)
    }

    /**
     * Shared by onStop, onDestroy and the stop timer; it does nothing once the ad view has been
     * cleared.
     */
    private fun stopAds() {
        if (adg != null) {
            // 稼働中のSDK停止
            logger.dd { "ADG: stop" }
            adg?.stop()
        }
    }

    override fun createAdView(activity: Activity, layout: RelativeLayout) {
        logger.dd { "start" }

        // トラフィック計測の準備
        trafficInterceptor = (activity.application as AppBaseInterface).myTrafficInterceptor
        // Counters are reset before loading so the byte baseline read in loadADG starts from this
        // setup.
        trafficInterceptor.clearAndSetup()

        loadADG(activity, layout)
    }

    override fun onResume() {
        // nop for ADG
    }

    override fun onPause() {
        // nop for ADG
    }

    /**
     * The SDK is stopped before the reference is dropped; after this, onStart no longer restarts
     * an ad but still schedules the timer.
     */
    override fun onDestroy() {
        logger.dd { "" }
        stopAds()
        adg = null
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // nop for ADG
    }

    override fun startAd(activity: Activity) {
        // nop for ADG
    }

    override fun onStart(activity: Activity, layout: RelativeLayout) {
        if (adg != null) {
            // reload
            logger.dd { "ADG: start" }
            adg?.start()
        }

        // The timer runs in the activity's lifecycle scope, so it ends when that lifecycle is
        // destroyed; the finally block logs on both completion and cancellation.
        if (useADGLongSleepChecker && activity is ComponentActivity) {
            longSleepJob?.cancel()
            longSleepJob = activity.lifecycleScope.launch {
                try {
                    logger.dd { "ADG: long sleep check: start" }
                    // 20分後に広告を止める
                    delay(1200000L)
                    logger.dd { "ADG: long sleep check: stop ads" }
                    stopAds()
                } finally {
                    logger.dd { "ADG: long sleep check: done" }
                }
            }
        }
    }

    /**
     * The stop timer is not cancelled here; it keeps running until it fires, the next onStart
     * replaces it or its scope ends.
     */
    override fun onStop() {
        if (adg != null) {
            // pause
            logger.dd { "ADG: pause" }
            stopAds()
        }
    }
}
