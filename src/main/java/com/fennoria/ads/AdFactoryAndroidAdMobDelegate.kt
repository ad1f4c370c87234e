/*
 * Shows an AdMob banner in a fixed 300 by 250 dp view, centered in a full-width box of the same
 * height. Both the view and the AdMob setup come from an AndroidServiceFunctionProvider injected
 * through Koin, and the load callbacks go straight to the created view.
 */
package com.fennoria.ads

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * AdMob広告描画担当クラス
 */
class AdFactoryAndroidAdMobDelegate {

    @Composable
    fun AdBanner(
        onAdLoaded: (() -> Unit)? = null,
        onAdFailedToLoad: ((String) -> Unit)? = null,
    ) {
        val serviceProvider = koinInject<AndroidServiceFunctionProvider> { parametersOf(MyLogger("")) }
        val context = LocalContext.current

        // AdMob初期化
        LaunchedEffect(Unit) {
            // Keyed on Unit, so setup runs once each time this composable enters composition and
            // not on recomposition.
            serviceProvider.initializeAdMob(context)
        }

        // AdMob AdViewを表示
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp),
            contentAlignment = Alignment.Center,
        ) {
            AndroidView(
                factory = { ctx ->
                    MyLog.d("AdFactory: Creating AdMob AdView")
                    serviceProvider.createPublishBannerView(ctx, onAdLoaded, onAdFailedToLoad)
                },
                modifier = Modifier.size(300.dp, 250.dp),
                update = { }
            )
        }
    }
}
