/*
 * Draws an AD GENERATION banner in Compose by putting the SDK's ADG view inside an AndroidView.
 * AdBanner makes one ADG per locationId and size through createAdBanner, which sets the location
 * and frame size and adds a listener that passes load results to the callbacks. The ad starts when
 * the view is attached to a window. A DisposableEffect stops it when the ADG changes or leaves
 * composition. In preview tools only an empty box of the banner height is drawn.
 */
package com.fennoria.ads

import android.content.Context
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.socdm.adgeneration.ADG
import com.socdm.adgeneration.ADGConsts
import com.socdm.adgeneration.ADGListener
import com.fennoria.core.api.AdBannerSize
import jp.quasatro.util.MyLog

/**
 * ADG (AD GENERATION) 広告描画担当クラス
 */
class AdFactoryAndroidAdGenerationDelegate {

    @Composable
    fun AdBanner(
        locationId: String,
        size: AdBannerSize,
        onAdLoaded: (() -> Unit)?,
        onAdFailedToLoad: ((String) -> Unit)?,
    ) {
        // Inspection mode is checked first so that previews never build the SDK view, and the
        // placeholder keeps the same height so the layout matches the real banner.
        if (LocalInspectionMode.current) {
            // ここに来る場合はデザイン時の Preview 表示
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(size.heightDp)
            )
        } else {
            // AdGenerationを使った広告の組み込み
            val context = LocalContext.current

            // Keyed only on locationId and size, so a change in either builds a new ADG. New
            // callback lambdas passed on later recompositions are not seen, because the listener
            // keeps the ones from the first call.
            val adg = remember(locationId, size) {
                createAdBanner(context, locationId, size, onAdLoaded, onAdFailedToLoad)
            }

            // ADGビューを表示
            key(adg) {
            // Wrapped in key(adg), so a new ADG drops this AndroidView and runs its factory again,
            // which puts the new view in a fresh container.
            AndroidView(
                factory = { ctx ->
                    // LinearLayout で ADG を包む
                    LinearLayout(ctx).apply {
                        orientation = LinearLayout.VERTICAL
                        // The height is set in pixels from getAdHeightPx, while the Compose
                        // modifier below sets the same height in dp, so the two layout systems
                        // agree.
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            getAdHeightPx(size, ctx)
                        )
                        // The ADG view is created once per key and added here; the AndroidView
                        // factory runs once per key, so it is not re-added on recomposition.
                        addView(adg)
                        // ビューがアタッチされたらadgを開始
                        adg.addOnAttachStateChangeListener(object : android.view.View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: android.view.View) {
                                MyLog.d("AdFactory: ADG attached to window, starting ad")
                                // Starting on attach means no ad is requested until the view is in
                                // a window, and the request runs again on every reattach.
                                adg.start()
                            }

                            override fun onViewDetachedFromWindow(v: android.view.View) {
                                // 停止は DisposableEffect 側で行う
                            }
                        })
                    }
                },
                modifier = Modifier
                    .width(320.dp)
                    .height(size.heightDp),
            )
            }

            // 設定したADGをCompose管理下に登録
            DisposableEffect(adg) {
                // 即座に、DispoableEffectResultを返す
                object : DisposableEffectResult {
                    override fun dispose() {
                        // Composableが破棄されるタイミングでADGを停止
                        try {
                            // Stop runs in dispose, which fires when adg changes or the composable
                            // leaves composition; exceptions are logged so that they do not
                            // propagate out of disposal.
                            adg.stop()
                        } catch (e: Exception) {
                            MyLog.ee(e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds and configures the ADG but does not start it; AdBanner starts it once the view is
     * attached.
     */
    private fun createAdBanner(
        context: Context,
        locationId: String,
        size: AdBannerSize,
        onAdLoaded: (() -> Unit)?,
        onAdFailedToLoad: ((String) -> Unit)?,
    ): ADG {
        MyLog.d("AdFactory: createAdBanner context=${context::class.java.simpleName}, locationId=${locationId}, adSize=$size")
        val adg = ADG(context)
        adg.setLocationId(locationId)
        adg.setAdFrameSize(convertToADGFrameSize(size))

        adg.setAdListener(object : ADGListener() {
            override fun onFailedToReceiveAd(code: ADGConsts.ADGErrorCode) {
                MyLog.w("AdFactory: onFailedToReceiveAd code=$code")
                // Maps the SDK error code to the string passed to onAdFailedToLoad.
                // TEMPLATE_FAILED is reported as TEMPLATE_ERROR, and any other code becomes
                // UNKNOWN_ERROR followed by the code.
                val codeName = when (code) {
                    ADGConsts.ADGErrorCode.EXCEED_LIMIT -> "EXCEED_LIMIT"
                    ADGConsts.ADGErrorCode.NEED_CONNECTION -> "NEED_CONNECTION"
                    ADGConsts.ADGErrorCode.NO_AD -> "NO_AD"
                    ADGConsts.ADGErrorCode.COMMUNICATION_ERROR -> "COMMUNICATION_ERROR"
                    ADGConsts.ADGErrorCode.RECEIVED_FILLER -> "RECEIVED_FILLER"
                    ADGConsts.ADGErrorCode.TEMPLATE_FAILED -> "TEMPLATE_ERROR"
                    else -> {
                        "UNKNOWN_ERROR: $code"
                    }
                }
                onAdFailedToLoad?.invoke(codeName)
            }

            override fun onReceiveAd() {
                MyLog.d("AdFactory: onReceiveAd")
                onAdLoaded?.invoke()
            }
        })
        return adg
    }

    private fun getAdHeightPx(size: AdBannerSize, context: Context): Int {
        val density = context.resources.displayMetrics.density
        // Converts dp to pixels and truncates, so 50 dp at density 2.75 gives 137.5, which is
        // returned as 137.
        val heightPx = (size.heightDp.value * density).toInt()
        return heightPx
    }

    /**
     * A size with no branch fails check(false) with IllegalStateException, so null is never
     * returned; it only makes the result type nullable.
     */
    private fun convertToADGFrameSize(size: AdBannerSize) = when (size) {
        AdBannerSize.SMALL -> {
            ADG.AdFrameSize.SP
        }

        AdBannerSize.LARGE -> {
            ADG.AdFrameSize.LARGE
        }

        AdBannerSize.RECTANGLE -> {
            ADG.AdFrameSize.RECT
        }

        AdBannerSize.TABLET -> {
            ADG.AdFrameSize.TABLET
        }

        else -> {
            // 想定外のサイズ
            check(false)
            null
        }
    }
}
