/*
 * Translates a status text through the DeepL HTTP API on a coroutine. While it works, it feeds the
 * caller's callback a cycling dash animation, then the final text. doTranslateStatus starts an
 * indicator coroutine and fetches the API key on first use, caching it in mApiKey. It then runs
 * translateWithDeepLAPI inside the network context. A local translating flag, shared by both
 * coroutines, stops the indicator loop, and any failure becomes a bracketed failure message
 * instead of propagating.
 */
package com.fennoria.pf_legacy_timeline.timeline.inline_translation

import android.content.Context
import com.fennoria.common.util.CoroutineTarget
import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.domain.CloudTranslationProviderType
import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.TranslatedText
import com.fennoria.domain.TranslationProviderType
import com.fennoria.domain.TranslationTarget
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.delay
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import java.util.Locale

object DeepLCloudTranslationDelegate {
    /**
     * Stays null until the first key request succeeds; if that request throws, it remains null and
     * the next call asks again.
     */
    private var mApiKey: String? = null

    fun doTranslateStatus(
        context: Context,
        coroutineTarget: CoroutineTarget,
        logger: MyLogger,
        target: TranslationTarget,
        onAfterTranslation: (TranslatedText) -> Unit
    ) {
        logger.dd { "start, text[${target.text}]" }
        coroutineTarget.launch {
            // Cleared in the finally block, so the indicator loop ends on success and on failure
            // alike.
            var translating = true
            // Shows a progress indicator until the translation finishes
            val indicatorJob = coroutineTarget.launch {
                var count = 0
                while (translating) {
                    logger.dd { "translating...[$count]" }
                    // count cycles through 0, 1 and 2, giving "-", "--" and "-->", one frame every
                    // 300 ms; for example, count 4 gives "--".
                    val progressText = when (count % 3) {
                        0 -> "-"
                        1 -> "--"
                        else -> "-->"
                    }
                    onAfterTranslation(TranslatedText(progressText))
                    delay(300)
                    count++
                }
            }
            var translatedText: String
            try {
                val targetText = target.filteredStatusText
                logger.dd { "target text[$targetText]" }
                translatedText = CoroutineUtil2.withNetworkContext {
                    if (mApiKey == null) {
                        logger.dd { "request api key" }
                        mApiKey = CloudTranslationAPIKeyProvider().requestApiKey(context, CloudTranslationProviderType.DeepL)
                    }
                    val apiKey = mApiKey!!
                    logger.dd { "apiKey[${apiKey.length}]" }
                    translateWithDeepLAPI(context, targetText, target.lang, LocaleConfig.currentLang, apiKey, logger)
                }
            } catch (t: Throwable) {
                logger.ee(t)
                // Any throwable lands here, including a JSON parse error from
                // translateWithDeepLAPI, and is shown as the failure message in parentheses.
                translatedText = "(${context.getString(R.string.common_failed_message)})"
            } finally {
                translating = false
            }
            // Joining first means the last progress frame is emitted before the result, so the
            // callback's final call always carries the translation or the failure text.
            indicatorJob.join()
            onAfterTranslation(TranslatedText(translatedText, TranslationProviderType.DeepL))
        }
    }

    /**
     * Makes a blocking OkHttp call, so callers must be off the main thread, as doTranslateStatus
     * is through withNetworkContext. A non-successful HTTP status is returned as the text
     * "(error:<code>)" rather than thrown.
     */
    internal fun translateWithDeepLAPI(
        context: Context,
        text: String,
        fromLang: String,
        toLang: String,
        apiKey: String,
        logger: MyLogger,
    ): String {
        val provider = context.asMainOkHttpClientProvider().provideOkHttpClient

        // Locale.US keeps uppercasing independent of the device locale; for example, "ja" becomes
        // "JA".
        val fromLangIso639Big = fromLang.uppercase(Locale.US)
        val toLangIso639Big = toLang.uppercase(Locale.US)

        logger.dd { "source[$fromLangIso639Big], target[$toLangIso639Big]" }

        val builder = FormBody.Builder().apply {
            add("auth_key", apiKey)
            add("text", text)
            add("target_lang", toLangIso639Big)

            // source_lang is sent only for codes in this list; any other source language leaves
            // the field out.
            when (fromLangIso639Big) {
                "BG", "CS", "DA", "DE", "EL", "EN", "ES", "ET", "FI", "FR", "HU", "IT", "JA", "LT",
                "LV", "NL", "PL", "PT", "RO", "RU", "SK", "SL", "SV", "ZH" -> {
                    add("source_lang", fromLangIso639Big)
                }
                else -> {
                    // not append
                }
            }
        }
        val requestBuilder = Request.Builder().apply {
            url("https://api.deepl.com/v2/translate")
            post(builder.build())
        }
        val request = requestBuilder.build()
        val response = provider.newCall(request).execute()
        if (!response.isSuccessful) {
            // APIエラー情報として処理
            response.close()
            return "(error:${response.code})"
        }

        val body = response.body!!
        val json = body.byteStream().use { input -> input.bufferedReader().use { reader -> reader.readText() } }

        // A body that is not JSON is only logged here; JSONObject below then throws, and
        // doTranslateStatus turns that into the failure message.
        if (!json.startsWith("{")) {
            logger.ee("invalid response:[$json]")
        } else if (TkConfig.debugMode) {
            logger.dd { "response:[$json]" }
        }

        @Suppress("SpellCheckingInspection")
        val output = JSONObject(json).getJSONArray("translations").getJSONObject(0).getString("text")
        return output
    }
}
