/*
 * Parses a JSON object that maps package names to message entries into a sorted map, then picks
 * the entry for the running app and its text for the current language. fromJson reads each
 * top-level key, turns only object values into entries with defaults for missing fields, and
 * returns null after logging when the text is not valid JSON. getApplicationEntry looks the
 * package up in that map. Each entry then chooses Japanese or default text from
 * LocaleConfig.currentLang and a background color from its level.
 */
package com.fennoria.shared_core.domain

import com.fennoria.domain.LocaleConfig
import java.util.SortedMap
import java.util.TreeMap
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import org.json.JSONException
import org.json.JSONObject

data class RemoteMessage(
    val packageToEntries: SortedMap<String, RemoteMessageEntry>
) {
    companion object {
        /**
         * Returns null only on JSONException; valid JSON with no object-valued keys gives an empty
         * map, e.g. {"a":"text"} yields zero entries.
         */
        fun fromJson(jsonText: String, logger: MyLogger): RemoteMessage? {
            return try {
                val jsonObject = JSONObject(jsonText)
                // A TreeMap keeps entries sorted by package name whatever order keys() returns
                // them in.
                val entries = TreeMap<String, RemoteMessageEntry>()
                for (packageName in jsonObject.keys()) {
                    logger.dd { "[$packageName]" }
                    val entryJsonOrString = jsonObject.get(packageName)
                    // Values that are strings, numbers or arrays are skipped without logging.
                    if (entryJsonOrString is JSONObject) {
                        // A missing level becomes "info" and missing text fields become empty, so
                        // {"ticker":"x"} gives detail, jaTicker and jaDetail all empty.
                        val level = entryJsonOrString.optString("level", "info")
                        val ticker = entryJsonOrString.optString("ticker", "")
                        val detail = entryJsonOrString.optString("detail", "")
                        val jaTicker = entryJsonOrString.optString("jaTicker", "")
                        val jaDetail = entryJsonOrString.optString("jaDetail", "")
                        entries[packageName] = RemoteMessageEntry(
                            level,
                            ticker,
                            detail,
                            jaTicker,
                            jaDetail,
                        )
                    }
                }
                RemoteMessage(entries)
            } catch (e: JSONException) {
                logger.ee(e)
                null
            }
        }

        /**
         * The getter builds a new empty instance on each access, so callers never share one map.
         */
        val emptyValue: RemoteMessage
            get() = RemoteMessage(TreeMap())
    }

    /**
     * Returns null when neither the debug key nor the plain package name is present.
     */
    fun getApplicationEntry(myPackageName: String): RemoteMessageEntry? {
        // In debug mode an entry for "<package>.debug" takes precedence
        return if (TkConfig.debugMode) {
            packageToEntries[myPackageName + ".debug"] ?: packageToEntries[myPackageName]
        } else {
            packageToEntries[myPackageName]
        }
    }

    data class RemoteMessageEntry(
        val level: String,
        val ticker: String,
        val detail: String,
        val jaTicker: String,
        val jaDetail: String,
    ) {
        companion object {
            /**
             * Builds a fixed error-level entry with both English and Japanese text filled in,
             * without going through JSON.
             */
            fun mock() = RemoteMessageEntry(
                level = "error",
                ticker = "Twitter function is restricted by X",
                detail = "This application has been restricted by X since 2023/1/13." +
                        " X's rules for developers have since been changed, prohibiting the creation of applications that are substitutes for official applications." +
                        " The X functionality of this application will not be available until this rule is changed. Please be aware of this." +
                        "<br><br>" +
                        "A successor application, <a href=\"https://research.example/\">FennoRiaResearch</a>, is available.<br>" +
                        "For more information, please check <a href=\"https://social.example/official\">our official account</a> or <a href=\"https://app.example\">app.example</a>.",
                jaTicker = "Twitter機能はXによって停止されています",
                jaDetail = "このアプリのTwitter機能は2023/1/13(金)からXによって停止されています。Xの開発者規約が変更され、公式アプリの代替となるアプリの作成が禁止されました。本アプリのX機能はこの規約が変更されるまで利用することができません。ご了承ください。" +
                        "<br><br>" +
                        "後継アプリの<a href=\"https://research.example/\">ついぺんリサーチR</a>をご利用いただけます。<br>" +
                        "詳細は<a href=\"https://social.example/official\">公式アカウント</a>または<a href=\"https://app.example\">app.example</a>をご確認ください。",
            )
        }

        // ARGB background color: "info" level or any other level
        fun getColorOfLevel(): Int {
            // The match is exact and case-sensitive, so "Info" or "warn" both get the second
            // color.
            return if (level == "info") {
                -0x1f0020
            } else {
                -0x1f20
            }
        }

        fun getLocalizedTicker(): String {
            // A "ja" user gets jaTicker even when it is empty; there is no fallback to ticker.
            return if (LocaleConfig.currentLang == "ja") {
                jaTicker
            } else {
                ticker
            }
        }

        /**
         * Uses the same rule as getLocalizedTicker, so an empty jaDetail shows as empty for "ja".
         */
        fun getLocalizedDetail(): String {
            return if (LocaleConfig.currentLang == "ja") {
                jaDetail
            } else {
                detail
            }
        }
    }
}
