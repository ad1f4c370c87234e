/*
 * Translates a tweet's text with the Google Cloud Translation v2 REST endpoint and reports
 * progress and the result through a single callback. A placeholder animation job and the network
 * request run side by side in one coroutine and share an isRunning flag. The request side clears
 * the flag in finally. It then joins the animation job before the final callback, so the
 * translated text is always the last value delivered. The API key is fetched lazily and kept in
 * the object for later calls.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.inline_translation

import android.content.Context
import com.fennoria.common.util.CoroutineTarget
import com.fennoria.core.R
import com.fennoria.domain.CloudTranslationProviderType
import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.TranslatedText
import com.fennoria.domain.TranslationProviderType
import com.fennoria.domain.TranslationTarget
import com.fennoria.shared_core.asMainOkHttpClientProvider
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.delay
import okhttp3.FormBody
import okhttp3.Request
import twitter4j.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader

object GoogleCloudTranslationDelegate {

    /**
     * Holds the key once the first request fetches it; it stays null until then and is reused by
     * every later translation.
     */
    private var mApiKey: String? = null

    fun doTranslateStatus(
        context: Context,
        coroutineTarget: CoroutineTarget,
        logger: MyLogger,
        target: TranslationTarget,
        onAfterTranslation: (result: TranslatedText) -> Unit,
    ) {
        logger.dd("start, text[${target.text}]")

        coroutineTarget.launch {
            // (a) 翻訳中...のアニメーションを流しながらAPI通信し、終わったらアニメーションを停止するJob
            var isRunning = true
            val translatingJob = coroutineTarget.launch {
                var i = 0
                while (isRunning) {
                    logger.dd("translating...[$i]")
                    // Frames cycle every 300 ms by i % 3; for example, i = 4 gives 1, so "--" is
                    // shown.
                    val text = when (i % 3) {
                        1 -> "--"
                        2 -> "-->"
                        else -> "-"
                    }
                    onAfterTranslation(TranslatedText(text))
                    delay(300)

                    i++
                }
            }

            // (b) API通信
            val resultText = try {
                val targetText = Twitter4JUtil.getFilteredStatusTextForTranslation(target)
                logger.dd("target text[$targetText]")

                CoroutineUtil.withNetworkContext {
                    if (mApiKey == null) {
                        logger.dd("request api key")
                        // If the provider returns null, the !! below throws, the catch reports
                        // failure, and the next call asks for a key again.
                        mApiKey = CloudTranslationAPIKeyProvider().requestApiKey(context, CloudTranslationProviderType.Google)
                    }

                    val apiKey = mApiKey!!
                    logger.dd("apiKey[${apiKey.length}]")

                    translateWithCloudTranslation(
                        context,
                        targetText,
                        target.lang, // 翻訳元の言語
                        LocaleConfig.currentLang, // 翻訳先の言語
                        apiKey,
                        logger
                    )
                }
            } catch (e: Throwable) {
                // Any failure, including key lookup or JSON errors, becomes a bracketed message,
                // so the caller still gets a final callback.
                logger.ee(e)
                val message = context.getString(R.string.common_failed_message)
                "($message)"
            } finally {
                // Clearing the flag in finally stops the animation on both success and failure;
                // the join that follows keeps a late frame from overwriting the result.
                isRunning = false
            }

            // (c) アニメーションのJobの終了を待つ
            translatingJob.join()

            // 終了
            onAfterTranslation(TranslatedText(resultText, TranslationProviderType.Google))
        }
    }

    private fun translateWithCloudTranslation(
        context: Context,
        src: String,
        srcLang: String,
        dstLang: String,
        apiKey: String,
        logger: MyLogger
    ): String {
        val httpClient = context.asMainOkHttpClientProvider().provideOkHttpClient
        // The source language comes from the tweet and the target from the app's current locale.
        val formBody = FormBody.Builder()
            .add("key", apiKey)
            .add("q", src)
            .add("source", srcLang)
            .add("target", dstLang)
            .build()
        val request = Request.Builder()
            .url("https://translation.googleapis.com/language/translate/v2")
            .post(formBody)
            .build()
        val call = httpClient.newCall(request)
        // execute() blocks until the response arrives, which is why the caller wraps this in
        // withNetworkContext.
        val response = call.execute()
        return if (response.isSuccessful) {
            val responseText = response.body!!.byteStream().use { stream ->
                BufferedReader(
                    InputStreamReader(stream, Charsets.UTF_8)
                ).use { it.readText() }
            }

            // A non-JSON body is only logged; parsing still runs, and any exception reaches the
            // caller's catch.
            if (!responseText.startsWith("{")) {
                logger.ee("invalid response:[$responseText]")
            } else {
                if (TkConfig.debugModeValue.value) {
                    logger.dd("response:[$responseText]")
                }
            }
            val json = JSONObject(responseText)
            // Only the first entry of translations is used.
            json.getJSONObject("data").getJSONArray("translations")
                .getJSONObject(0).getString("translatedText")
        } else {
            // An HTTP failure is returned as text, such as "(error:403)", not thrown, so it is
            // shown as the result.
            response.close()
            "(error:" + response.code + ")"
        }
    }
}
