/*
 * Chooses which ad setup to show by a weighted random draw. loadAdConfig copies per-type rates and
 * a mobile fallback threshold from the JSON saved in preferences into companion state shared by
 * every instance. selectAdType reads that state, so it uses the built-in rates until a saved
 * config is loaded. Selection goes debug override, then non-JP default, then the draw, then a
 * possible switch to AdG_Only on mobile networks.
 */
package com.fennoria.shared_core.util.adutil

import android.content.Context
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.fennoria.common.util.PrefUtil
import com.fennoria.shared_core.util.NetworkUtil
import com.fennoria.shared_core.util.adutil.AdUtil.AdType.AdG_APS
import com.fennoria.shared_core.util.adutil.AdUtil.AdType.AdG_Only
import com.fennoria.shared_core.util.adutil.AdUtil.AdType.LineFive
import java.util.Locale
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import org.json.JSONException
import org.json.JSONObject

class AdUtil(private val logger: MyLogger) {
    fun loadAdConfig() {
        val jsonStr = PrefUtil.sharedPreferences.getString(AdUtilCommon.PREF_KEY_AD_CONFIG_JSON, null)
        // No saved config: adRateMap keeps its current values, the built-in 50/10/0 on a fresh
        // process.
        if (jsonStr == null) {
            logger.i(" use default ad rate")
            return
        }
        try {
            val json = JSONObject(jsonStr)
            for (type in AdType.values()) {
                // A type absent from the JSON gets rate 0 and can no longer be drawn; invalid JSON
                // throws in the constructor first, leaving the map unchanged.
                adRateMap[type] = json.optInt(type.jsonName, 0)
            }
            logger.ii(" ad rate config updated:[$adRateMap]")

            // configの強制上書き設定反映
            forceMobileApsToAdgRatePerThousand = json.optInt("ForceMobileApsToAdgRatePerThousand", 0)
            logger.ii(" forceMobileApsToAdgRatePerThousand[$forceMobileApsToAdgRatePerThousand]")
        } catch (e: JSONException) {
            logger.e(e)
        }
    }

    fun selectAdType(context: Context, allowDebug: Boolean): AdType {
        logger.dd {
            "locale: lang[${Locale.getDefault().language}], country[${Locale.getDefault().country}]"
        }

        // デバッグ広告設定があれば優先適用
        if (allowDebug) {
            // The default "auto" matches no debugPrefValue, so only an explicit debug choice skips
            // normal selection.
            getDebugAdType()?.let {
                logger.dd { "debug ad type[$it]" }
                return it
            }
        }

        // 日本以外はデフォルトの広告種別
        if (!Locale.getDefault().country.equals("JP", ignoreCase = true)) {
            // Outside JP both the rates and the mobile fallback are bypassed.
            return defaultAdType
        }

        val adTypeList = ArrayList<AdType>(adRateMap.keys)
        // Sorting by enum order fixes which slice of the draw each type owns, whatever the HashMap
        // iteration order.
        adTypeList.sort()

        // 設定値の合計を取得
        var adRateTotal = 0
        for (adType in adTypeList) {
            logger.dd { " rate [$adType] [${adRateMap[adType]}]" }
            adRateTotal += adRateMap[adType]!!
        }

        // 確率をもとにAd種別決定
        var p = (Math.random() * adRateTotal).toInt()
        logger.dd { " p[$p/$adRateTotal]" }
        // Each type owns a slice of [0, total): with 50/10/0, p 0–49 picks AdG_APS, 50–59 picks
        // AdG_Only after subtracting 50, and zero-rate LineFive is never chosen.
        for (adType in adTypeList) {
            val adRate = adRateMap[adType]!!
            if (p < adRate) {
                // 見つかった
                logger.dd { "  -> [$adType]" }
                return apsToAdGFallback(adType, context)
            }

            // 次のテストに備えて減らす
            p -= adRate
        }

        // 見つからなかった
        logger.ww(" invalid value[$p]")
        // Reached only when no rate exceeds the remaining p, e.g. every rate is 0 so p is 0.
        return defaultAdType
    }

    /**
     * Only AdG_APS on a mobile network is redrawn: p runs 1 to 1000 and becomes AdG_Only when p is
     * at least the threshold, so 300 keeps AdG_APS for 299 of 1000 draws and 0 switches every
     * draw.
     */
    private fun apsToAdGFallback(searchedAdType: AdType, context: Context): AdType {
        // AdG+APS && Mobile回線の場合に確率抽選でAdGにフォールバックする
        if (searchedAdType == AdG_APS && NetworkUtil.isMobileNetwork(context)) {
            val p = (Math.random() * 1000).toInt() + 1
            logger.dd {
                "APS かつモバイル回線なので抽選する: p[$p], [$forceMobileApsToAdgRatePerThousand]"
            }
            if (p >= forceMobileApsToAdgRatePerThousand) {
                logger.dd { "AdG に変更する" }
                return AdG_Only
            }
        }
        return searchedAdType
    }

    private fun getDebugAdType(): AdType? {
        val type = PrefUtil.sharedPreferences.getString(PREFERENCES_KEY_DEBUG_AD_CONFIG, "auto")
        for (adType in AdType.values()) {
            if (adType.debugPrefValue == type) {
                return adType
            }
        }
        return null
    }

    /**
     * Declaration order decides the draw order; jsonName is the rate key in the config JSON and
     * debugPrefValue the stored debug setting.
     */
    enum class AdType(
        val jsonName: String,
        val debugPrefValue: String,
        val debugMenuName: String,
        val sideMenuIndicator: String,
    ) {
        AdG_APS("AdGeneration", "adgeneration", "AdG+APS", "G+A"),
        AdG_Only("AdGenerationOnly", "adgenerationOnly", "AdG", "G"),
        LineFive("LineFive", "line", "LINE/Five", "L"),
    }

    companion object {
        private val defaultAdType = AdG_APS
        var adType = defaultAdType
        /**
         * Shared by all instances; the defaults give AdG_APS 50 of 60 draws.
         */
        var adRateMap = hashMapOf(
            AdG_APS to 50,
            AdG_Only to 10,
            LineFive to 0,
        )
        // 【デバッグ】広告構成設定
        const val PREFERENCES_KEY_DEBUG_AD_CONFIG = "DebugAdConfig"

        private var forceMobileApsToAdgRatePerThousand = 0

        @Suppress("unused", "UNUSED_PARAMETER")
        fun trackAdType(adType: AdType) {
        }

        /**
         * Four listed AdRequest codes map to their constant names; anything else yields "Unknown".
         */
        fun adMobErrorCodeToMessage(errorCode: Int): String {
            return when (errorCode) {
                AdRequest.ERROR_CODE_INTERNAL_ERROR -> "ERROR_CODE_INTERNAL_ERROR"
                AdRequest.ERROR_CODE_INVALID_REQUEST -> "ERROR_CODE_INVALID_REQUEST"
                AdRequest.ERROR_CODE_NETWORK_ERROR -> "ERROR_CODE_NETWORK_ERROR"
                AdRequest.ERROR_CODE_NO_FILL -> "ERROR_CODE_NO_FILL"
                else -> "Unknown"
            }
        }

        @Suppress("unused", "UNUSED_PARAMETER")
        fun addErrorTextViewIfDebugMode(adArea: RelativeLayout, message: String, context: Context) {
            if(!TkConfig.debugMode) {
                return
            }
            val t = TextView(context)
            t.text = message
            val textViewLayoutParams = RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                TkUtil.dipToPixel(context, 50)
            )
            textViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            textViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            // Clearing first leaves only the message, centered at the top with a 50 dp height
            // converted to pixels.
            adArea.removeAllViews()
            adArea.addView(t, textViewLayoutParams)
        }
    }

}
