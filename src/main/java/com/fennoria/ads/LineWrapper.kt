/*
 * Shows a Five custom-layout ad inside a given RelativeLayout, and every override except
 * createAdView and additionalInfo is empty. createAdView makes sure the SDK is initialized, builds
 * a layout 320 dp wide, registers a listener and then starts loading. The listener logs each ad
 * event and sends click, error and load events to analytics. It attaches the layout to the ad area
 * only once the ad has loaded. Any throwable from the SDK's lock check, initialize or load call is
 * reported to FiveAdErrorReporter and rethrown.
 */
package com.fennoria.ads

import android.app.Activity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.elvovia.ad.FiveAdConfig
import com.elvovia.ad.FiveAdCustomLayout
import com.elvovia.ad.FiveAdErrorReporter
import com.elvovia.ad.FiveAdFormat
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdListener
import com.elvovia.ad.FiveAdSdk
import com.fennoria.android_core.util.adutil.AdUtil
import com.fennoria.common.FirebaseAnalyticsCompat
import java.util.EnumSet
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LineWrapper(logger: MyLogger, enabled: Boolean) : AdWrapper(logger, enabled), KoinComponent {
    /**
     * Resolved lazily through Koin on first use, which happens inside the listener callbacks.
     */
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    private val appId: String = "YOUR_FIVE_APP_ID"
    private val slotId: String = "YOUR_FIVE_SLOT_ID"

    /**
     * Builds a one-line summary of the ad's tag, slot, sound flag, state and creative type; most
     * callbacks below log only this text.
     */
    private fun FiveAdInterface.toDebugText() = with(this) {
        "tag[$fiveAdTag] slotId[$slotId] sound[${isSoundEnabled()}] state[$state] creativeType[$creativeType]"
    }

    override fun startAd(activity: Activity) {
        // nop
    }

    override fun onStart(activity: Activity, layout: RelativeLayout) {
        // nop
    }

    override fun onPause() {
        // nop
    }

    override fun onResume() {
        // nop
    }

    override fun onStop() {
        // nop
    }

    override fun onDestroy() {
        // nop
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // nop
    }

    override fun createAdView(activity: Activity, adArea: RelativeLayout) {
        // (1) 広告の初期化
        val initialized = try {
            // Reads initializedConfig while holding the SDK's lock; a non-null value means an
            // earlier call already initialized the SDK, so initialize is skipped on later calls.
            synchronized(FiveAdSdk.lock) { FiveAdSdk.initializedConfig != null }
        } catch (e: Throwable) {
            // The error is passed to FiveAdErrorReporter.report and then rethrown, so the caller
            // still sees the failure and no ad view is created.
            FiveAdErrorReporter.report(e)
            throw e
        }
        if (!initialized) {
            val config = FiveAdConfig(appId)
            config.formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT) // CUSTOM_LAYOUT のみ
            try {
                FiveAdSdk.initialize(activity, config)
            } catch (e: Throwable) {
                FiveAdErrorReporter.report(e)
                throw e
            }
        }

        // (2) dp -> px 変換
        val dpWidth = 320
        // The pixel width goes into the layout constructor, so the ad's width comes from 320 dp
        // rather than from the size of adArea.
        val pixelWidth = TkUtil.dipToPixel(activity, dpWidth)

        // (3) カスタムレイアウトの生成 : ウィジットのパラメータをレイアウトに追加して表示する
        val adCustomLayout = FiveAdCustomLayout(activity, slotId, pixelWidth)
        // The listener is attached before load() runs below, so the load and error callbacks can
        // reach adArea.
        adCustomLayout.setListener(object : FiveAdListener {

            override fun onFiveAdClick(fai: FiveAdInterface) {
                logger.dd { "clicked: ${fai.toDebugText()}" }
                firebaseAnalytics.selectItem("/ad_event/lineAd/clicked")
            }

            override fun onFiveAdClose(fai: FiveAdInterface) {
                logger.dd { "close: ${fai.toDebugText()}" }
            }

            override fun onFiveAdError(fai: FiveAdInterface, code: FiveAdListener.ErrorCode) {
                logger.ee("Five ad error: $code")
                val debugText = "LINE/Five: onFiveAdError[$code]"
                logger.e(debugText)
                firebaseAnalytics.selectItem("/ad_event/lineAd/error/$code")
                // Passes the same debug text to AdUtil along with adArea; this callback never adds
                // the ad layout to the area.
                AdUtil.addErrorTextViewIfDebugMode(adArea, debugText, activity)
            }

            override fun onFiveAdImpressionImage(fai: FiveAdInterface) {
                logger.dd { fai.toDebugText() }
            }

            override fun onFiveAdLoad(fai: FiveAdInterface) {
                logger.dd { "load: ${fai.toDebugText()}" }
                firebaseAnalytics.selectItem("/ad_event/lineAd/impression")
                // The layout goes into adArea only after a successful load: wrapped to its content
                // width, 50 dp tall, centred horizontally and pinned to the top.
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    TkUtil.dipToPixel(activity, 50)
                )
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                adArea.addView(adCustomLayout, params)
            }

            override fun onFiveAdPause(fai: FiveAdInterface) {
                logger.dd { fai.toDebugText() }
            }

            override fun onFiveAdRecover(fai: FiveAdInterface) {
                logger.dd { fai.toDebugText() }
            }

            override fun onFiveAdReplay(fai: FiveAdInterface) {
                logger.dd { fai.toDebugText() }
            }

            override fun onFiveAdResume(fai: FiveAdInterface) {
                logger.dd { fai.toDebugText() }
            }

            override fun onFiveAdStall(fai: FiveAdInterface) {
                logger.dd { fai.toDebugText() }
            }

            override fun onFiveAdStart(fai: FiveAdInterface) {
                logger.dd { fai.toDebugText() }
            }

            override fun onFiveAdViewThrough(fai: FiveAdInterface) {
                logger.dd { fai.toDebugText() }
            }

        })

        // (4) 広告の取得開始
        try {
            // Loading goes through the layout's controller loader, and its outcome is handled by
            // the listener set above.
            adCustomLayout.controller.loader.load()
        } catch (e: Throwable) {
            FiveAdErrorReporter.report(e)
            throw e
        }
    }

    /**
     * Supplies no extra information for this wrapper.
     */
    override val additionalInfo: String
        get() {
            return ""
        }
}
