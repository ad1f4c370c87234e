/*
 * Manages a banner ad shown in a RelativeLayout for a ComponentActivity. createAdView reads and
 * refreshes the stored ad config, picks an ad type, builds the matching wrapper, sizes the ad area
 * and registers a lifecycle observer. That observer forwards resume, pause, stop and destroy to
 * the wrapper. Creating and starting the ad view happens one second later in a coroutine, and
 * onStart forwards only after its own 1.5-second delay. mAdWrapper is the shared state: until
 * createAdView assigns it, every forwarding call does nothing.
 */
package com.fennoria.ads

import android.app.Activity
import android.content.res.Configuration
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.fennoria.android_core.util.adutil.AdUtil
import com.fennoria.android_core.util.adutil.AdUtilCommon
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.common.util.CoroutineTarget
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.adutil.AdType
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AdDelegate(private val logger: MyLogger) : KoinComponent {
    /**
     * Stays null for any ad type other than the two handled below, which makes every forwarding
     * call a no-op.
     */
    private var mAdWrapper: AdWrapper? = null
    /**
     * Set true in the delayed setup coroutine once the view exists; onFennoRiaPageLoaded clears
     * it.
     */
    private var mAdInitializing = false
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    /**
     * ON_START is not forwarded here; onStart forwards it separately with the ad layout.
     */
    private val myLifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                logger.dd { "" }
                mAdWrapper?.onResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                logger.dd { "" }
                mAdWrapper?.onPause()
            }
            Lifecycle.Event.ON_START -> {
            }
            Lifecycle.Event.ON_STOP -> {
                logger.dd { "" }
                mAdWrapper?.onStop()
            }
            Lifecycle.Event.ON_DESTROY -> {
                logger.dd { "" }
                mAdWrapper?.onDestroy()
            }
            Lifecycle.Event.ON_CREATE -> {
            }
            Lifecycle.Event.ON_ANY -> {
            }
        }
    }

    fun createAdView(
        activity: ComponentActivity,
        lifecycle: Lifecycle,
        usesTopAdArea: Boolean,
        ad: RelativeLayout,
        coroutineTarget: CoroutineTarget
    ) {
        val myAdUtil = AdUtil(logger)
        // Config errors are only logged, so ad type selection still runs with whatever config
        // AdUtil already holds.
        try {
            // 保存済み広告設定の読み込みテスト
            myAdUtil.loadAdConfig()

            // 広告設定の自動更新チェック
            val configURL = "https://files.example/s/ad_config.json?dl=1"
            AdUtilCommon.autoLoadAdConfigIfExpired(activity, configURL, coroutineTarget)
        } catch (e: Throwable) {
            logger.e(e)
        }

        // adType is stored on AdUtil rather than on this instance, so later calls such as the
        // onStart log read it from there.
        AdUtil.adType = myAdUtil.selectAdType(TkConfig.debugMode)

        firebaseAnalytics.selectItem("/ad_selected/${AdUtil.adType}")

        // 広告の種類でWrapperクラス変更
        val topAdAreaMode = TPConfig2.isTopAdAreaMode.value
        when (AdUtil.adType) {
            AdType.AdG_Only -> mAdWrapper = AdGenerationWrapper(logger, topAdAreaMode)
            AdType.LineFive -> mAdWrapper = LineWrapper(logger, topAdAreaMode)
        }

        if (!usesTopAdArea) {
            ad.visibility = View.GONE
        } else {
            // Passing true with a null config makes visibility depend on the current display
            // rotation.
            updateAdVisibilityByRotation(activity, true, null, ad)
            if (ad.visibility == View.VISIBLE) {
                // 広告のレイアウトを調整
                val lp = ad.layoutParams
                lp.height = jp.quasatro.util.TkUtil.dipToPixel(activity, 50)
                ad.layoutParams = lp

                // Scheduled only when the area is visible, so starting in landscape or
                // multi-window never creates the ad view here.
                setupAdAreaWithDelay(activity, coroutineTarget, ad)
            }
        }

        AdUtil.trackAdType(AdUtil.adType)

        lifecycle.addObserver(myLifecycleObserver)
    }

    private fun setupAdAreaWithDelay(
        activity: Activity,
        coroutineTarget: CoroutineTarget,
        ad: RelativeLayout
    ) {
        // startAd runs after createAdView inside the same coroutine, so the view exists before the
        // ad starts.
        coroutineTarget.launch {
            logger.dd { "delaying..." }
            delay(1000)
            logger.dd { "delay done" }
            mAdWrapper?.createAdView(activity, ad)
            mAdInitializing = true

            mAdWrapper?.startAd(activity)
        }
        // These focus settings apply at once, before the delayed coroutine runs, so the ad area
        // cannot take focus.
        ad.isFocusable = false
        ad.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    fun onStart(activity: ComponentActivity, ad: RelativeLayout) {
        // 少し待ってから広告を開始する
        activity.lifecycleScope.launch {
            // Bound to the activity's lifecycleScope, so the forward is dropped if the activity is
            // destroyed within the delay.
            delay(1500)
            logger.dd { "startupseq onStart, ad setup [${AdUtil.adType}]" }
            mAdWrapper?.onStart(activity, ad)
        }
    }

    fun getAdditionalAdInfo(): String {
        // Returns an empty string when no wrapper has been created.
        return mAdWrapper?.additionalInfo ?: ""
    }

    fun onFennoRiaPageLoaded() {
        if (mAdInitializing) {
            mAdInitializing = false
        }
    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
        mAdWrapper?.onWindowFocusChanged(hasFocus)
    }

    fun updateAdVisibilityByRotation(
        activity: Activity,
        usesTopAdArea: Boolean,
        newConfig: Configuration?,
        ad: RelativeLayout
    ) {
        if (!usesTopAdArea) {
            // ad is not used
            ad.visibility = View.GONE
            return
        }
        // Multi-window mode hides the ad whatever the orientation.
        if (activity.isInMultiWindowMode) {
            // マルチウィンドウなので非表示にする（仕様）
            ad.visibility = View.GONE
            return
        }
        val shouldHide: Boolean
        // A configuration-change path trusts the new orientation; otherwise rotation 90 or 270
        // counts as landscape, and 0 or 180 keeps the ad visible.
        if (newConfig != null) {
            shouldHide = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        } else {
            val display = DisplayUtil.getDisplay(activity)
            val rotation = display.rotation
            logger.d { " rotation:$rotation" }
            shouldHide = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
        }

        ad.visibility = if (shouldHide) View.GONE else View.VISIBLE
    }
}
