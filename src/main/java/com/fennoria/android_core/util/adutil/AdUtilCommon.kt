/*
 * Refreshes the ad configuration that AdUtil.loadAdConfig reads under the same preference key.
 * autoLoadAdConfigIfExpired compares the saved expiry with the current time and, once it has
 * passed, launches doLoadAdConfig. That coroutine waits five seconds, downloads on the IO
 * dispatcher and hands the text to saveJson, which stores it and, given expires_sec, the next
 * expiry.
 */
package com.fennoria.android_core.util.adutil

import kotlin.time.Clock

import android.content.Context
import com.fennoria.common.config.PrefUtil2
import com.fennoria.common.util.CoroutineTarget
import com.fennoria.core.asMainOkHttpClientProvider
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

object AdUtilCommon {

    const val PREF_KEY_AD_CONFIG_JSON = "ad_config_json"
    private const val PREF_KEY_AD_EXPIRED_AT = "ad_expired_at" // unit: ミリ秒


    fun autoLoadAdConfigIfExpired(
        context: Context,
        adConfigUrl: String,
        coroutineTarget: CoroutineTarget,
    ) {
        val pref = PrefUtil2.current
        // With no saved expiry the default 0 is always in the past, so the first call downloads.
        val expiredAt = pref.getLong(PREF_KEY_AD_EXPIRED_AT, 0)
        val currentTimeMs = Clock.System.now().toEpochMilliseconds()
        MyLog.dd(" adConfig: elapsed=" + (expiredAt - currentTimeMs) / 1000 + "sec")
        if (currentTimeMs > expiredAt) {
            doLoadAdConfig(context, adConfigUrl, coroutineTarget)
        }
    }

    /**
     * True while a download coroutine runs; the finally block clears it on failure or cancellation
     * as well.
     */
    var sAdConfigLoading = false

    private fun doLoadAdConfig(
        context: Context,
        adConfigUrl: String,
        coroutineTarget: CoroutineTarget,
    ) {
        coroutineTarget.coroutineScope.launch(coroutineTarget.coroutineContext) {
            sAdConfigLoading = true
            try {
                MyLog.dd("delaying...")
                delay(5000)
                val json = withContext(Dispatchers.IO) {
                    MyLog.dd("start : $adConfigUrl")
                    val httpClient = context.asMainOkHttpClientProvider().provideOkHttpClient
                    TkUtil.downloadStringWithRedirect(httpClient, adConfigUrl)
                }
                MyLog.dd("done[" + json?.length + "]")

                // ロードした広告設定を保存する
                saveJson(json)
            } catch (e: Throwable) {
                MyLog.ee(e)
            } finally {
                sAdConfigLoading = false
            }
        }
    }

    fun saveJson(json: String?) {
        // A null download leaves both config and expiry untouched, so the next call retries.
        if (json == null) return

        val jsonObject = try {
            JSONObject(json)
        } catch (e: JSONException) {
            MyLog.e(e)
            return
        }

        try {
            val editor = PrefUtil2.current.edit()
            editor.putString(PREF_KEY_AD_CONFIG_JSON, json)

            // Expires Check
            if (jsonObject.has("expires_sec")) {
                try {
                    val expiresSec = jsonObject.getInt("expires_sec")
                    val currentTimeMs = Clock.System.now().toEpochMilliseconds()
                    // The expiry is now plus expires_sec seconds, widened to Long before
                    // multiplying: 3600 adds 3,600,000 ms. If the key is absent or not an int, the
                    // JSON is still saved but the old expiry stays.
                    editor.putLong(PREF_KEY_AD_EXPIRED_AT, currentTimeMs + expiresSec * 1000L)
                } catch (e: JSONException) {
                    MyLog.e(e)
                }
            }

            editor.apply()

            MyLog.i(" ad rate config loaded:[$json]")
        } catch (e: Throwable) {
            MyLog.e(e)
        }
    }
}
