/*
 * Translates a status text through the Google Cloud Translation v2 HTTP endpoint while showing an
 * animated placeholder. doTranslateStatus starts a coroutine that runs a placeholder loop in a
 * child job, fetches an API key once and caches it in mApiKey, then calls
 * translateWithCloudTranslation on the network context. The shared running flag stops the loop,
 * and the result is delivered only after that job is joined, so a late placeholder cannot
 * overwrite the translation. Failures are caught and become a bracketed failure message instead of
 * an exception.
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
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.delay
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject

object GoogleCloudTranslationDelegate {

    fun doTranslateStatus(context: Context, coroutineTarget: CoroutineTarget, logger: MyLogger, target: TranslationTarget, onAfterTranslation: (TranslatedText) -> Unit) {
        logger.dd { "start, text[${target.text}]" }
        coroutineTarget.launch {
            var running = true
            // The loop sends "-", "--" and "-->" in turn every 300 ms, each as a TranslatedText
            // built from the text alone. For example, no=4 gives 4 % 3 = 1, so it sends "--".
            val job = coroutineTarget.launch {
                var no = 0
                while (running) {
                    logger.dd { "translating...[${no}]" }
                    onAfterTranslation(TranslatedText(when (no % 3) {
                        0 -> "-"
                        1 -> "--"
                        else -> "-->"
                    }))
                    delay(300)
                    no++
                }
            }
            val translation = try {
                val text = Twitter4JUtil.getFilteredStatusTextForTranslation(target)
                logger.dd { "target text[$text]" }

                CoroutineUtil2.withNetworkContext {
                    // The key is requested only while mApiKey is null, and a stored key is reused
                    // by later calls. If the request yields null, the checkNotNull below throws
                    // and the catch turns that into the failure message.
                    if (mApiKey == null) {
                        logger.dd { "request api key" }
                        mApiKey = CloudTranslationAPIKeyProvider().requestApiKey(context, CloudTranslationProviderType.Google)
                    }
                    val apiKey = checkNotNull(mApiKey)
                    logger.dd { "apiKey[${apiKey.length}]" }
                    translateWithCloudTranslation(context, text, target.lang, LocaleConfig.currentLang, apiKey, logger)
                }
            } catch (e: Throwable) {
                logger.ee(e)
                "(${context.getString(R.string.common_failed_message)})"
            } finally {
                // Clearing the flag in finally stops the placeholder loop on both success and
                // failure; the loop sees the change after its current delay.
                running = false
            }
            // 翻訳中メッセージ処理完了待ち
            job.join()
            onAfterTranslation(TranslatedText(translation, TranslationProviderType.Google))
        }
    }

    private var mApiKey: String? = null

    private fun translateWithCloudTranslation(context: Context, text: String, sourceLang: String, targetLang: String, apiKey: String, logger: MyLogger): String {
        val okHttpClient = context.asMainOkHttpClientProvider().provideOkHttpClient
        val formBody = FormBody.Builder().apply {
            add("key", apiKey)
            add("q", text)
            add("source", sourceLang)
            add("target", targetLang)
        }.build()

        val request = Request.Builder()
            .url("https://translation.googleapis.com/language/translate/v2")
            .post(formBody)
            .build()

        // execute blocks the calling thread, so this must run inside the network context the
        // caller supplies.
        val response = okHttpClient.newCall(request).execute()
        return if (response.isSuccessful) {
            val stringResponse = checkNotNull(response.body).byteStream().use { body ->
                body.bufferedReader().use { it.readText() }
            }
            // A body that does not start with "{" is only logged here; JSONObject below then
            // throws, and the caller turns that into the failure message.
            if (!stringResponse.startsWith("{")) {
                logger.ee("invalid response:[$stringResponse]")
            } else {
                if (TkConfig.debugMode) {
                    logger.dd { "response:[$stringResponse]" }
                }
            }

            // Only the first entry of the translations array is read.
            JSONObject(stringResponse).getJSONObject("data").getJSONArray("translations").getJSONObject(0).getString("translatedText")
        } else {
            response.close()
            "(error:${response.code})"
        }
    }
}
