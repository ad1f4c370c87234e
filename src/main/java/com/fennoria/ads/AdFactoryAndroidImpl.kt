/*
 * Chooses which ad network draws a banner. Rectangle banners outside cmpMode try AdMob first and
 * switch to AD GENERATION after AdMob fails; every other case goes straight to AD GENERATION.
 */
package com.fennoria.ads

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.fennoria.core.api.AdBannerSize
import com.fennoria.core.api.AdFactory
import com.fennoria.core.cmpMode
import jp.quasatro.util.MyLog

class AdFactoryAndroidImpl(private val context: Context) : AdFactory {
    /**
     * 広告バナー表示（ADG または AdMob切り替え版）
     */
    @Composable
    override fun AdBanner(
        locationId: String,
        size: AdBannerSize,
        onAdLoaded: () -> Unit,
        onAdFailedToLoad: (String) -> Unit,
    ) {
        // Only this branch uses AdMob, and its delegate takes no locationId or size because its
        // view size is fixed.
        if (!cmpMode && size == AdBannerSize.RECTANGLE) {
            // AdMob失敗時に再描画するための状態
            var adMobFailed by remember { mutableStateOf(false) }

            // adMobFailed is remembered and never reset, so once it is set this call site keeps
            // showing ADG until it leaves composition.
            if (adMobFailed) {
                // AdMobが失敗したら ADG広告を使う
                MyLog.d("AdFactory: Showing AdG fallback for RECTANGLE")
                AdFactoryAndroidAdGenerationDelegate().AdBanner(
                    locationId,
                    size,
                    onAdLoaded,
                    onAdFailedToLoad
                )
            } else {
                // 最初はAdMobを試みる
                AdFactoryAndroidAdMobDelegate().AdBanner(
                    onAdLoaded,
                    onAdFailedToLoad = { errorMessage ->
                        MyLog.w("AdFactory: AdMob failed ($errorMessage), falling back to AdG")
                        adMobFailed = true
                    }
                )
            }
        } else {
            // ADG広告を使う
            AdFactoryAndroidAdGenerationDelegate().AdBanner(
                locationId,
                size,
                onAdLoaded,
                onAdFailedToLoad
            )
        }
    }
}
