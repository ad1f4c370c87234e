/*
 * Downloads the ad config JSON and keeps it, with an expiry time, in shared preferences, where
 * AdUtil.loadAdConfig reads it. autoLoadAdConfigIfExpired compares the stored expiry with the
 * clock and, once past it, launches doLoadAdConfig, which waits, downloads on the IO dispatcher
 * and passes the text to saveJson. sAdConfigLoading is true while that coroutine runs.
 */
package com.fennoria.shared_core.util.adutil

import android.content.Context
import com.fennoria.common.util.CoroutineTarget
import com.fennoria.common.util.PrefUtil
import com.fennoria.shared_core.asMainOkHttpClientProvider
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

object AdUtilCommon {

    private const val PREF_KEY_AD_EXPIRED_AT = "ad_expired_at"
    const val PREF_KEY_AD_CONFIG_JSON = "ad_config_json"

    internal fun saveJson(jsonStr: String?) {
        // A null download result changes nothing.
        if (jsonStr != null) {
            // jsonチェック
            val json: JSONObject
            try {
                // Parsing first means invalid JSON is only logged; the stored config and expiry
                // stay as they were.
                json = JSONObject(jsonStr)
            } catch (e: JSONException) {
                MyLog.e(e)
                return
            }

            // jsonが正常な場合だけ更新
            try {
                val pref = PrefUtil.sharedPreferences
                val editor = pref.edit()
                editor.putString(PREF_KEY_AD_CONFIG_JSON, jsonStr)

                // 有効期限チェック
                if (json.has("expires_sec")) {
                    // A non-integer expires_sec is logged but the JSON is still saved; without the
                    // key the old expiry remains. 1000L makes the product Long, so 3600 gives
                    // 3,600,000 ms without Int overflow.
                    try {
                        val expiresSec = json.getInt("expires_sec")
                        val expiredAt = System.currentTimeMillis() + expiresSec * 1000L
                        editor.putLong(PREF_KEY_AD_EXPIRED_AT, expiredAt)
                    } catch (e: JSONException) {
                        MyLog.e(e)
                    }
                }
                editor.apply()

                MyLog.i(" ad rate config loaded:[$jsonStr]")

            } catch (e: Throwable) {
                MyLog.e(e)
            }
        }
    }

    var sAdConfigLoading = false

    fun autoLoadAdConfigIfExpired(context: Context, configUrl: String, ct: CoroutineTarget) {
        // 期限をチェックする
        val pref = PrefUtil.sharedPreferences
        // Default 0 makes a first run with no stored expiry count as expired.
        val expiredAt = pref.getLong(PREF_KEY_AD_EXPIRED_AT, 0)
        val now = System.currentTimeMillis()

        MyLog.dd(" adConfig: elapsed=" + (expiredAt - now) / 1000 + "sec")

        // 期限切れなら設定をロードする
        if (now > expiredAt) {
            // 期限切れ
            doLoadAdConfig(context, configUrl, ct)
        }
    }

    private fun doLoadAdConfig(context: Context, configUrl: String, ct: CoroutineTarget) {
        ct.coroutineScope.launch(ct.coroutineContext) {
            sAdConfigLoading = true
            try {
                // 5秒待ってから実行
                MyLog.dd("delaying...")
                delay(5000)

                val jsonStr =
                    withContext(Dispatchers.IO) {
                        MyLog.dd("start : $configUrl")

                        // Only the download runs on Dispatchers.IO; saveJson runs back in the
                        // caller's coroutine context.
                        val okHttpClient = context.asMainOkHttpClientProvider().provideOkHttpClient
                        TkUtil.downloadStringWithRedirect(okHttpClient, configUrl)
                    }

                MyLog.dd("done[${jsonStr?.length}]")
                saveJson(jsonStr)
            } catch (e: Throwable) {
                MyLog.ee(e)
            } finally {
                // Cleared in finally so the flag drops even when the download throws or the
                // coroutine is cancelled.
                sAdConfigLoading = false
            }
        }
    }
}
