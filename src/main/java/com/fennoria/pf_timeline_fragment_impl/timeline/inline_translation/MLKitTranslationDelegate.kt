/*
 * Translates a status's text on the device with ML Kit and reports progress and the result through
 * one callback. `doTranslateStatus` launches a coroutine that starts a second job posting
 * alternating ".." and "..." placeholders while `translateWithMLKit` runs on
 * `Dispatchers.Default`. A shared `translating` flag stops the placeholder loop, and the final
 * text is delivered only after that loop's job has joined.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.inline_translation

import android.content.Context
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.fennoria.common.util.CoroutineTarget
import com.fennoria.core.R
import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.TranslatedText
import com.fennoria.domain.TranslationProviderType
import com.fennoria.domain.TranslationTarget
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object MLKitTranslationDelegate {
    fun doTranslateStatus(
        context: Context,
        coroutineTarget: CoroutineTarget,
        logger: MyLogger,
        target: TranslationTarget,
        onAfterTranslation: (TranslatedText) -> Unit,
    ) {
        logger.dd("start, text[${target.text}]")

        coroutineTarget.launch {
            var translating = true
            // With i=0 the placeholder is "..", with i=1 it is "...", and this repeats every 500
            // ms; since the flag starts true, at least one placeholder is always posted.
            val translatingProgressJob = coroutineTarget.launch {
                var i = 0
                while (translating) {
                    logger.dd("translating...[$i]")
                    val dots = if (i % 2 == 0) ".." else "..."
                    // 翻訳結果を反映する
                    onAfterTranslation(TranslatedText(dots))
                    delay(500)
                    i++
                }
            }

            var translatedText: String
            try {
                val text = Twitter4JUtil.getFilteredStatusTextForTranslation(target)
                logger.dd("target text[$text]")

                translatedText = withContext(Dispatchers.Default) {
                    translateWithMLKit(text, target.lang, LocaleConfig.currentLang, logger)
                }
            } catch (e: Throwable) {
                logger.ee(e)
                translatedText = "(${context.getString(R.string.common_failed_message)})"
            } finally {
                // Clearing the flag in finally ends the placeholder loop after both success and
                // failure.
                translating = false
            }
            // Waiting here, up to one 500 ms delay, keeps a late placeholder from overwriting the
            // final result.
            translatingProgressJob.join()

            // 翻訳結果を反映する
            onAfterTranslation(TranslatedText(translatedText, TranslationProviderType.MLKit))
        }
    }

    private suspend fun translateWithMLKit(
        text: String,
        from: String,
        to: String,
        logger: MyLogger
    ): String {
        // Turns ML Kit's listener-based Task into a suspending call, resumed from either the
        // success or the failure listener.
        return suspendCoroutine { cont ->
            logger.dd("start")
            val options =
                TranslatorOptions.Builder()
                    .setSourceLanguage(from)
                    .setTargetLanguage(to)
                    .build()
            val translator = Translation.getClient(options)
            translator.translate(text)
                .addOnSuccessListener {
                    logger.dd("success: $it")
                    cont.resume(it)
                }
                .addOnFailureListener {
                    logger.ee("translate failed: text[$text], [$from] -> [$to]", it)
                    // A failure resumes with this message instead of throwing, so the caller's
                    // catch does not run and the message is shown as the translation.
                    cont.resume("translate failed : " + it.message)
                }
                .addOnCompleteListener {
                    logger.dd("complete")
                    // Runs after either outcome and closes the translator, since a new client is
                    // built on every call.
                    translator.close()
                }
        }
    }
}
