/*
 * Translates one item's text with the DeepL API in a coroutine and feeds progress marks to the
 * caller along the way. doTranslateStatus starts an indicator job, then fetches the API key once
 * and caches it in mApiKey. It sends the text through translateWithDeepLAPI on the network context
 * and turns any exception into a message string. Once the indicator has stopped and been joined,
 * it passes a final TranslatedText tagged DeepL to the same callback.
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
import java.util.Locale

object DeepLCloudTranslationDelegate {
    /**
     * Stays null until a key request succeeds, and is then reused for every later call on this
     * object.
     */
    private var mApiKey: String? = null

    private fun translateWithDeepLAPI(
        context: Context,
        text: String,
        sourceLang: String,
        targetLang: String,
        apiKey: String,
        logger: MyLogger,
    ): String {
        val okHttpClient = context.asMainOkHttpClientProvider().provideOkHttpClient
        // Uppercasing with Locale.US turns "ja" into "JA" whatever the device locale, so it
        // matches the list below.
        val source = sourceLang.uppercase(Locale.US)
        val target = targetLang.uppercase(Locale.US)
        logger.dd("source[$source], target[$target]")
        val formBodyBuilder = FormBody.Builder()
            .add("auth_key", apiKey)
            .add("text", text)
            .add("target_lang", target)

        // 変換元は DeepL が対応している言語の場合のみ明示する
        when (source) {
            "BG", "CS", "DA", "DE", "EL", "EN", "ES", "ET", "FI", "FR", "HU", "IT", "JA", "LT", "LV", "NL", "PL", "PT", "RO", "RU", "SK", "SL", "SV", "ZH" -> {
                // Any source outside the list, such as "KO" or an empty tag, leaves source_lang
                // out of the form.
                formBodyBuilder.add("source_lang", source)
            }
        }
        val apiRequest: Request = Request.Builder()
            .url("https://api.deepl.com/v2/translate")
            .post(formBodyBuilder.build())
            .build()
        val apiResponse = okHttpClient.newCall(apiRequest).execute()
        // An HTTP failure returns text such as "(error:403)" instead of throwing, and the caller
        // then shows that text as the translation.
        if (!apiResponse.isSuccessful) {
            // エラー応答
            apiResponse.close()
            return "(error:${apiResponse.code})"
        }

        // The !! throws when there is no body; both the stream and the reader are closed after the
        // read.
        val responseText = apiResponse.body!!.byteStream().use { stream ->
            stream.bufferedReader().use { it.readText() }
        }
        // A non-JSON body is only logged here, and the JSONObject parse below then throws into the
        // caller's catch.
        if (!responseText.startsWith("{")) {
            logger.ee("invalid response:[$responseText]")
        } else if (TkConfig.debugModeValue.value) {
            logger.dd("response:[$responseText]")
        }
        // Only the text of the first entry in "translations" is returned.
        val jo = JSONObject(responseText)
        //{"translations":[{"text":"Hola, mundo!"}]}
        return jo.getJSONArray("translations").getJSONObject(0).getString("text")
    }

    fun doTranslateStatus(
        context: Context,
        coroutineTarget: CoroutineTarget,
        logger: MyLogger,
        target: TranslationTarget,
        onAfterTranslation: (TranslatedText?) -> Unit,
    ) {
        logger.dd("start, text[${target.text}]")
        coroutineTarget.launch {
            // 翻訳中のアニメーション
            var translating = true
            // A sibling job on the same coroutineTarget sends "-", "--" and "-->" in turn every
            // 300 ms until translating turns false; count 4 gives "--".
            val indicatorJob = coroutineTarget.launch {
                var count = 0
                while (translating) {
                    logger.dd("translating...[$count]")
                    val mark = when (count % 3) {
                        0 -> "-"
                        1 -> "--"
                        else -> "-->"
                    }
                    // Progress marks carry no provider type, unlike the final result.
                    val situationText = TranslatedText(mark)
                    onAfterTranslation(situationText)
                    delay(300)
                    count++
                }
            }

            // The value is either the translated text, an "(error:code)" string or the localized
            // failure message.
            val translationResult: String = try {
                val targetText: String = Twitter4JUtil.getFilteredStatusTextForTranslation(target)
                logger.dd("target text[$targetText]")

                // If requestApiKey throws, mApiKey stays null, so the next call requests a key
                // again.
                CoroutineUtil.withNetworkContext {
                    // APIキー提供
                    if (mApiKey == null) {
                        logger.dd("request api key")
                        mApiKey = CloudTranslationAPIKeyProvider().requestApiKey(context, CloudTranslationProviderType.DeepL)
                    }
                    val apiKey = mApiKey!!
                    logger.dd("apiKey[${apiKey.length}]")
                    translateWithDeepLAPI(context, targetText, target.lang, LocaleConfig.currentLang, apiKey, logger)
                }
            } catch (e: Throwable) {
                logger.ee(e)
                "(${context.getString(R.string.common_failed_message)})"
            } finally {
                // 完了したらアニメーションを停止
                translating = false
            }
            // アニメーションの停止を待つ
            indicatorJob.join()

            // 結果を反映
            val providerType = TranslationProviderType.DeepL
            // The indicator job was joined before this line, so no later progress mark can
            // overwrite the final result.
            val translationResultCompleted = TranslatedText(translationResult, providerType)
            onAfterTranslation(translationResultCompleted)
        }
    }
}
