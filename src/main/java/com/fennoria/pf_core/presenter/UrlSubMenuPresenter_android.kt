/*
 * Provides the Android implementations of the URL-opening actions. Opening in the app or in an
 * external browser both need an AndroidPagerFragmentViewModel whose fragment's activity implements
 * FennoRiaInterface. Internal opening does nothing when that is not the case. External opening
 * falls back to the Compose UriHandler when the view model is of another kind.
 */
package com.fennoria.pf_core.presenter

import androidx.compose.ui.platform.UriHandler
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.TkBrowserUtil

fun openUrlWithInternalBrowser(
    url: String,
    pagerFragmentViewModel: PagerFragmentViewModel,
) {
    if (pagerFragmentViewModel !is AndroidPagerFragmentViewModel) return
    pagerFragmentViewModel.withFragment { fragment ->
        val fennoRiaInterface = fragment.activity as? FennoRiaInterface ?: return@withFragment
        val openResult = fennoRiaInterface.openBrowserWithChromeCustomTabs(url)
        if (!openResult) {
            // 内部ブラウザで開けなかった場合は外部ブラウザ
            TkBrowserUtil.openExternalBrowserWithoutTwitterOfficialApp(fennoRiaInterface, url)
        }
    }
}

fun openUrlBySettings(
    url: String,
    pagerFragmentViewModel: PagerFragmentViewModel,
    uriHandler: UriHandler,
) {
    uriHandler.openUri(url)
}

fun openUrlWithExternalBrowser(
    url: String,
    pagerFragmentViewModel: PagerFragmentViewModel,
    uriHandler: UriHandler,
) {
    if (pagerFragmentViewModel is AndroidPagerFragmentViewModel) {
        pagerFragmentViewModel.withFragment { fragment ->
            val fennoRiaInterface: FennoRiaInterface = fragment.activity as? FennoRiaInterface ?: return@withFragment
            TkBrowserUtil.openExternalBrowserWithoutTwitterOfficialApp(fennoRiaInterface, url)
        }
    } else {
        // This branch runs for any view model that is not the Android one.
        uriHandler.openUri(url)
    }
}
