/*
 * Picks an ad type by a weighted random draw over adRateMap, and builds log and debug text. The
 * weights sit in the companion object, so every instance shares them. loadAdConfig overwrites them
 * from the JSON saved in preferences, so it must run before selectAdType for stored rates to
 * count. selectAdType honours a debug preference when forceUse is set, returns the default type
 * outside Japan, and only then draws.
 */
package com.fennoria.android_core.util.adutil

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.util.adutil.AdType
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class AdUtil(private val logger: MyLogger) {
    companion object {

        var adType = AdType.AdG_Only

        private val defaultAdType = AdType.AdG_Only

        // 広告出し分け用
        //     重み付けで設定する
        var adRateMap = hashMapOf(
                AdType.AdG_Only to 10,
                AdType.LineFive to 0,
            )
        private var forceMobileApsToAdgRatePerThousand = 0

        fun describeDebugAdType(debugAdType: AdType): String {
            return "debug ad type[$debugAdType]"
        }

        fun addErrorTextViewIfDebugMode(
            layout: RelativeLayout,
            errorMessage: String,
            context: Context
        ) {
            // Outside debug mode the layout is left untouched; otherwise every existing child is
            // removed first, so only the message shows.
            if (!TkConfig.debugMode) return

            // デバッグ用エラーメッセージViewを動的に生成して配置する
            val textView = TextView(context)
            textView.text = errorMessage
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                TkUtil.dipToPixel(context, 50)
            )
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            layout.removeAllViews()
            layout.addView(textView, layoutParams)
        }

        fun describeLocale(): String =
            "locale: lang[${Locale.getDefault().language}], country[${Locale.getDefault().country}]"

        fun describeSelectedType(adType: AdType): String = "  -> [$adType]"
        fun describeProbabilities(pick: Int, total: Int): String = " p[$pick/$total]"
        fun describeRate(adType: AdType): String = " rate [$adType] [${adRateMap[adType]}]"

        fun adMobErrorCodeToMessage(errorCode: Int): String {
            return when (errorCode) {
                0 -> "ERROR_CODE_INTERNAL_ERROR"
                1 -> "ERROR_CODE_INVALID_REQUEST"
                2 -> "ERROR_CODE_NETWORK_ERROR"
                3 -> "ERROR_CODE_NO_FILL"
                else -> "Unknown"
            }
        }

        fun trackAdType(adType: AdType) {
            // トラッキングしない
        }
    }

    fun loadAdConfig() {
        val json = PrefUtil2.current.getString("ad_config_json", null)
        if (json == null) {
            logger.i(" use default ad rate")
            return
        }
        try {
            val adConfigJson = JSONObject(json)
            // Each AdType gets the weight under its jsonName, or 0 if that key is missing, so a
            // config naming no types zeroes all weights and selectAdType falls back to the
            // default.
            for (adType in AdType.values()) {
                adRateMap[adType] = adConfigJson.optInt(adType.jsonName, 0)
            }
            logger.ii(" ad rate config updated:[$adRateMap]")
            forceMobileApsToAdgRatePerThousand = adConfigJson.optInt("ForceMobileApsToAdgRatePerThousand", 0)
            logger.ii(" forceMobileApsToAdgRatePerThousand[$forceMobileApsToAdgRatePerThousand]")
        } catch (e: JSONException) {
            logger.e(e)
        }
    }

    fun selectAdType(forceUse: Boolean): AdType {
        logger.dd { describeLocale() }

        if (forceUse) {
            val debugAdType = getDebugAdType()
            if (debugAdType != null) {
                logger.dd { describeDebugAdType(debugAdType) }
                return debugAdType
            }
        }

        // ロケールを確認して対象外なら常にAdGを使う
        val country = Locale.getDefault().country
        // Any country but JP, compared ignoring case, returns defaultAdType with no draw.
        if (country.compareTo("JP", ignoreCase = true) != 0) {
            return defaultAdType
        }

        val keys = ArrayList<AdType>(adRateMap.keys)
        // Sorting fixes the cumulative ranges to AdType's natural order, so a given pick always
        // maps to the same type whatever the HashMap's iteration order.
        keys.sort()

        // 全体の重みを求める
        var total = 0
        for (key in keys) {
            logger.dd { describeRate(key) }
            total += adRateMap[key]!!
        }

        // ランダムで対象を決める
        var pick = (Math.random() * total).toInt()
        logger.dd { describeProbabilities(pick, total) }
        for (key in keys) {

            val probability = adRateMap[key]!!
            // Cumulative walk: with weights 3 and 7 and pick 5, the test 5 < 3 fails and pick
            // becomes 2, then 2 < 7 selects the second type; a weight of 0 is never chosen.
            if (pick < probability) {

                logger.dd { describeSelectedType(key) }
                return apsToAdGFallback(key)
            }
            pick -= probability
        }
        // Reached when every weight is 0, since a pick of 0 is never below a zero weight.
        logger.ww(" invalid value[$pick]")
        return defaultAdType
    }

    private fun apsToAdGFallback(adType: AdType): AdType {
        return adType
    }

    private fun getDebugAdType(): AdType? {
        // Returns the type whose debugPrefValue equals the stored DebugAdConfig value, which
        // defaults to auto, or null if none matches.
        val debugAdTypeValue = PrefUtil2.current.getString("DebugAdConfig", "auto")
        for (type in AdType.values()) {
            val value = type.debugPrefValue
            if (value == debugAdTypeValue) {
                return type
            }
        }
        return null
    }
}
