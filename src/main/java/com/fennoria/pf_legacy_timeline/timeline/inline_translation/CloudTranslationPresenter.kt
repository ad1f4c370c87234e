/*
 * Translates one timeline status through cloud providers under a daily usage cap.
 * translateStatusWithCountLimitation checks and increments InlineTranslationCounter, then logs an
 * analytics event tagged with the provider and the day's count. It then starts the Google and/or
 * DeepL delegate. Each delegate's callback stores its result in a view model map keyed by
 * target.id and asks the list to re-render the row at position.
 */
package com.fennoria.pf_legacy_timeline.timeline.inline_translation

import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.CloudTranslationProviderType
import com.fennoria.domain.TranslatedText
import com.fennoria.domain.TranslationTarget
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.inline_translation.InlineTranslationCounter
import jp.quasatro.util.MyLogger

class CloudTranslationPresenter(
    private val fragment: LegacyTimelineFragment,
    private val target: TranslationTarget,
    private val position: Int,
) {
    /**
     * Lazy, so fragment.logger is read on first use rather than at construction.
     */
    val logger: MyLogger by lazy { fragment.logger }

    private fun translateByDeepL(tpi: FennoRiaInterface) {
        DeepLCloudTranslationDelegate.doTranslateStatus(
            tpi = tpi,
            lifecycleOwner = fragment.getCoroutineTarget(),
            logger = logger,
            target = target,
            resultCallback = { deepLTranslationDone(it) },
        )
    }

    private fun deepLTranslationDone(result: TranslatedText?) {
        if (result != null) {
            // A null result is dropped: nothing is stored and the row is not redrawn.
            fragment.viewModel.translatedTextByDeepLMap[target.id] = result
            fragment.viewModel.notifyListDataChangedWithComplementaryRendering(listOf(position))
        }
    }

    private fun translateByGoogle(tpi: FennoRiaInterface) {
        GoogleCloudTranslationDelegate.doTranslateStatus(
            tpi = tpi,
            lifecycleOwner = fragment.getCoroutineTarget(),
            logger = logger,
            target = target,
            resultCallback = { googleTranslationDone(it) },
        )
    }

    private fun googleTranslationDone(result: TranslatedText?) {
        if (result != null) {
            fragment.viewModel.translatedTextByGoogleCloudMap[target.id] = result
            fragment.viewModel.notifyListDataChangedWithComplementaryRendering(listOf(position))
        }
    }

    /**
     * ステータスの翻訳
     *
     * @return true:実行した false:実行しなかった（日替わり回数制限超過）
     */
    fun translateStatusWithCountLimitation(): Boolean {
        // The !! throws if the fragment has no activity. Because it runs before the counter, such
        // a failure does not use up a daily count.
        val fennoRiaActivity = fragment.fennoRiaActivity!!

        // 日替わり回数制限チェック
        val counter = InlineTranslationCounter(logger)
        if (counter.isExceededDailyLimit()) {
            return false
        }

        // 回数をカウントアップ
        counter.countUpOfDay()

        // Exhaustive over All, DeepL and Google. The count is raised once before dispatch, so All
        // sends two requests for a single count.
        when (CloudTranslationProviderType.fromString(TPConfig2.cloudTranslationProviderType.value)) {
            CloudTranslationProviderType.All -> {
                fragment.pagerFragmentViewModel.firebaseAnalyticsSelectItem(
                    "/translate/A/" + counter.countOfDay
                )
                // Both requests run independently, and each callback redraws the same row when its
                // result arrives.
                translateByGoogle(fennoRiaActivity)
                translateByDeepL(fennoRiaActivity)
            }
            CloudTranslationProviderType.DeepL -> {
                fragment.pagerFragmentViewModel.firebaseAnalyticsSelectItem(
                    "/translate/D/" + counter.countOfDay
                )
                translateByDeepL(fennoRiaActivity)
            }
            CloudTranslationProviderType.Google -> {
                fragment.pagerFragmentViewModel.firebaseAnalyticsSelectItem(
                    "/translate/G/" + counter.countOfDay
                )
                translateByGoogle(fennoRiaActivity)
            }
        }
        // true means the translations were started, not finished. The results arrive later through
        // the callbacks.
        return true
    }
}
