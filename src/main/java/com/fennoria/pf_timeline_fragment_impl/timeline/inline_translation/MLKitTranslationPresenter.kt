/*
 * Offers on-device ML Kit translation of one timeline item from its own language into the app's
 * current language, and shows the result in that item's list row. translateStatus checks that both
 * languages are supported and asks which models are already downloaded. If both are present it
 * calls startTranslate; otherwise it asks the user and runs startDownload before translating.
 * Everything shown in the row, including progress dots and error text, goes through
 * showTranslatedText. That method writes into the view model map under the target's id and redraws
 * only the given position.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.inline_translation

import android.content.Context
import android.widget.Toast
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.fennoria.common.util.CoroutineTarget
import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.TranslatedText
import com.fennoria.domain.TranslationTarget
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.AppBaseInterface
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MLKitTranslationPresenter(
    private val f: TimelineFragment,
    private val target: TranslationTarget,
    private val position: Int,
) {
    /**
     * Lazy, so the fragment's logger is only read on first log call.
     */
    val logger: MyLogger by lazy { f.logger }

    private fun showConfirmDialog(messageId: Int, onOk: () -> Unit) {
        val context = f.requireContext()
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(messageId)
        builder.setPositiveButton(R.string.common_ok, onOk)
        builder.setNegativeButton(R.string.common_cancel)
        builder.show()
    }

    private fun showTranslatedText(translatedText: TranslatedText) {
        // The entry is keyed by target.id, while position picks the row to redraw, so both must
        // refer to the same item.
        f.viewModel.translatedTextByMLKitMap[target.id] = translatedText
        f.viewModel.notifyListDataChangedWithComplementaryRendering(listOf(position))
    }

    private suspend fun startDownload(
        lang: String,
        lang2: String,
        translator: Translator,
        coroutineTarget: CoroutineTarget,
        context: Context
    ): Boolean {
        // Shared between the indicator coroutine, which reads it, and the completion listener,
        // which clears it to end the loop.
        var downloadingFlag = true
        val myTrafficStats =
            (context.applicationContext as AppBaseInterface).myTrafficStats

        // Baseline taken from the second value of the pair, so the log shows only bytes received
        // since this download began.
        val rxBytes0 = myTrafficStats.currentAppTrafficTxRxBytes.second
        // Shows a progress indicator until the download completes
        val indicatorJob = coroutineTarget.launch {
            for (i in 0 until Int.MAX_VALUE) {
                if (!downloadingFlag) {
                    break
                }
                val rxBytes = myTrafficStats.currentAppTrafficTxRxBytes.second
                // For example, 2,048,000 more bytes than the baseline gives 2000 KB.
                val downloadBytes = (rxBytes - rxBytes0) / 1024
                logger.dd("downloading...[$i] [${downloadBytes}KB]")
                // The dot count cycles with i: 0 gives one dot, 1 gives two, 2 gives three, 3
                // gives one again.
                showTranslatedText(TranslatedText("downloading" + ".".repeat(i % 3 + 1)))
                delay(500L)
            }
        }
        // Suspends until the Task reports, with the success or failure listener resuming the
        // continuation with the outcome.
        val result = suspendCoroutine<Boolean> { continuation ->
            translator
                .downloadModelIfNeeded()
                .addOnSuccessListener {
                    // 成功
                    continuation.resume(true)
                }
                .addOnFailureListener { exception ->
                    // 失敗
                    logger.ee("cannot download model[$lang][$lang2]", exception)
                    continuation.resume(false)
                }
                .addOnCompleteListener {
                    // 最後に呼ばれる
                    logger.dd("complete")
                    // The loop sees this on its next pass, at most about 500 ms later. The
                    // translator is closed because it was built only for this download.
                    downloadingFlag = false
                    translator.close()
                }
        }
        // Waiting here stops a late progress placeholder from overwriting the text shown after
        // this method returns.
        indicatorJob.join()
        return result
    }
    fun startTranslate(context: Context) {
        f.pagerFragmentViewModel.firebaseAnalyticsSelectItem("/translationByMLKit/")
        MLKitTranslationDelegate.doTranslateStatus(context, f.coroutineTarget, logger, target) {
            // A null result leaves the row as it was.
            it?.let { showTranslatedText(it) }
        }
    }

    fun translateStatus() {
        val context = f.requireContext()
        val lang = target.lang
        // The target is the app's current language, not a user choice.
        val lang2 = LocaleConfig.currentLang
        val allLanguages = TranslateLanguage.getAllLanguages()
        // Unsupported codes end here with a toast, before any model lookup or download prompt.
        if (!allLanguages.contains(lang)) {
            val message = "source language is not supported: $lang"
            logger.ee(message)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            return
        }
        if (!allLanguages.contains(lang2)) {
            val message = "target language is not supported: $lang2"
            logger.ee(message)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            return
        }
        val translatorOption = TranslatorOptions.Builder()
            .setSourceLanguage(lang)
            .setTargetLanguage(lang2)
            .build()
        logger.dd("対象言語確認OK: [$lang] -> [$lang2]")

        val modelManager = RemoteModelManager.getInstance()
        val modelsTask = modelManager.getDownloadedModels(TranslateRemoteModel::class.java)
        modelsTask
            .addOnSuccessListener { models ->
                val containsLang1 = models.map { it.language }.toSet()
                logger.dd("models: ${models.size}: $containsLang1")
                if (!containsLang1.contains(lang) || !containsLang1.contains(lang2)) {
                    logger.dd("言語モデルがないのでダウンロード確認[$lang] [$lang2]")
                    // On cancel nothing is shown; a translator for the download is made only
                    // after the user agrees.
                    showConfirmDialog(R.string.download_translation_ml_data_confirm_message) {
                        f.coroutineTarget.launch {
                            // The client is built from the checked options only after the user
                            // presses OK.
                            val downloadOk = startDownload(lang, lang2, Translation.getClient(translatorOption), f.coroutineTarget, context)
                            if (downloadOk) {
                                startTranslate(context)
                            } else {
                                showTranslatedText(TranslatedText("cannot download model"))
                            }
                        }
                    }
                } else {
                    // 翻訳開始
                    startTranslate(context)
                }
            }
            .addOnFailureListener { exception ->
                logger.ee("cannot get models", exception)
                // On a failed model query the row shows an error text instead of a translation.
                showTranslatedText(TranslatedText("cannot get models"))
            }
    }
}
