/*
 * Starts an inline translation of one timeline item, subject to a daily count limit, and uses
 * DeepL, Google, both or neither according to the configured provider setting.
 * translateStatusWithCountLimitation checks and increments an InlineTranslationCounter, logs an
 * analytics event that carries the day's count, and then hands off to the provider delegates.
 * Their callbacks store each non-null TranslatedText in the view model's map for that provider,
 * keyed by target.id, and then re-render the row at position. Because the DeepL delegate calls
 * back with progress marks before the final text, the row updates while the translation is
 * running.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.inline_translation

import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.core.inline_translation.InlineTranslationCounter
import com.fennoria.domain.CloudTranslationProviderType
import com.fennoria.domain.TranslatedText
import com.fennoria.domain.TranslationTarget
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger

internal class CloudTranslationPresenter(
    private val fragment: TimelineFragment,
    private val target: TranslationTarget,
    private val position: Int,
) {
    /**
     * Read from the fragment on first use rather than at construction.
     */
    val logger: MyLogger by lazy { fragment.logger }

    private fun translateByDeepL(tpi: FennoRiaInterface) {
        DeepLCloudTranslationDelegate.doTranslateStatus(tpi, fragment.coroutineTarget, logger, target) { translationResult: TranslatedText? ->
            if (translationResult != null) {
                fragment.viewModel.translatedTextByDeepLMap[target.id] = translationResult
                fragment.viewModel.notifyListDataChangedWithComplementaryRendering(listOf(position))
            }
        }
    }

    private fun translateByGoogle(tpi: FennoRiaInterface) {
        GoogleCloudTranslationDelegate.doTranslateStatus(tpi, fragment.coroutineTarget, logger, target) { translationResult: TranslatedText? ->
            if (translationResult != null) {
                fragment.viewModel.translatedTextByGoogleCloudMap[target.id] = translationResult
                fragment.viewModel.notifyListDataChangedWithComplementaryRendering(listOf(position))
            }
        }
    }

    /**
     * Returns false only when today's limit is already exceeded, and in that case nothing is
     * counted. Otherwise it returns true, even for None, where the count still goes up but nothing
     * is translated.
     */
    fun translateStatusWithCountLimitation(): Boolean {
        // Throws when fennoRiaActivity is null, before any counting or limit check.
        val tpi = fragment.fennoRiaActivity!!
        val counter = InlineTranslationCounter(logger)
        if (counter.isExceededDailyLimit()) {
            return false
        }

        // カウントアップ
        counter.countUpOfDay()

        // 翻訳サービス切り替え
        when (CloudTranslationProviderType.fromString(TPConfig.cloudTranslationProviderType.value)) {
            CloudTranslationProviderType.DeepL -> {
                // The path ends with counter.countOfDay read after the count-up, so a count of 5
                // gives "/translate/D/5".
                fragment.pagerFragmentViewModel.firebaseAnalyticsSelectItem("/translate/D/${counter.countOfDay}")
                // Google は利用しない
                // DeepL で翻訳
                translateByDeepL(tpi)
            }

            CloudTranslationProviderType.Google -> {
                fragment.pagerFragmentViewModel.firebaseAnalyticsSelectItem("/translate/G/${counter.countOfDay}")
                // DeepL は利用しない
                // Google で翻訳
                translateByGoogle(tpi)
            }

            // Both requests start without waiting for each other, and each writes to its own map,
            // so the row can show both results.
            CloudTranslationProviderType.All -> {
                fragment.pagerFragmentViewModel.firebaseAnalyticsSelectItem("/translate/A/${counter.countOfDay}")
                // Google で翻訳
                translateByGoogle(tpi)
                // DeepL で翻訳
                translateByDeepL(tpi)
            }

            CloudTranslationProviderType.None -> {
                // 何もしない
            }
        }
        return true
    }
}
