/*
 * Parses a JSON object that maps package keys to per-app notice entries and looks those entries up
 * by package name. Before parsing, it drops lines whose trimmed text starts with "//". Each entry
 * holds a level, which picks a background color, plus English and Japanese ticker and detail texts
 * chosen by the current language. A malformed entry is logged and skipped, and any failure on the
 * whole document yields null.
 */
package com.fennoria.core.domain

import com.fennoria.domain.LocaleConfig
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

data class RemoteMessage(
    val packageToEntries: Map<String, RemoteMessageEntry>
) {
    /**
     * In debug mode, "a.b" tries "a.b.debug" first and falls back to "a.b"; otherwise only the
     * plain key is tried. It returns null when no key matches.
     */
    fun getApplicationEntry(packageName: String): RemoteMessageEntry? {
        return if (TkConfig.debugMode) {
            packageToEntries[packageName + ".debug"] ?: packageToEntries[packageName]
        } else {
            packageToEntries[packageName]
        }
    }

    /**
     * Sorts by key string order and pairs each key with its entry, so callers get a stable
     * listing.
     */
    fun getSortedEntries(): List<Pair<String, RemoteMessageEntry>> {
        return packageToEntries.entries.sortedBy { it.key }.map { Pair(it.key, it.value) }
    }

    companion object {
        fun getEmptyValue(): RemoteMessage {
            return RemoteMessage(mapOf())
        }

        /**
         * An empty object gives an empty RemoteMessage; invalid JSON, or a top level that isn't an
         * object (the cast throws), returns null after logging.
         */
        fun fromJson(json: String, myLogger: MyLogger): RemoteMessage? {
            return try {
                val localJson = Json {
                    ignoreUnknownKeys = true
                }
                // Only whole lines are stripped, so a "//" placed after JSON content on the same
                // line stays in the text and makes the whole parse fail.
                val temp: JsonObject =
                    localJson.parseToJsonElement(json.lines().filter { !it.trim().startsWith("//") }
                        .joinToString("\n")) as JsonObject // "//"コメント行を除去してからパース

                val tempMap = mutableMapOf<String, RemoteMessageEntry>()

                for ((packageName, entryJsonElement) in temp) {
                    myLogger.dd { "[$packageName]" }
                    // This per-entry try means a non-object entry, or a field that isn't a
                    // primitive (jsonPrimitive throws), loses only that key while the other
                    // entries still load.
                    try {
                        val entryJson = (entryJsonElement as JsonObject)
                        // A missing field and a JSON null both become "".
                        fun JsonElement?.toStringOrEmpty() = this?.jsonPrimitive?.contentOrNull ?: ""
                        // The level defaults to "info" when it is absent or null.
                        val entry = RemoteMessageEntry(
                            entryJson["level"]?.jsonPrimitive?.contentOrNull ?: "info",
                            entryJson["ticker"].toStringOrEmpty(),
                            entryJson["detail"].toStringOrEmpty(),
                            entryJson["jaTicker"].toStringOrEmpty(),
                            entryJson["jaDetail"].toStringOrEmpty(),
                        )
                        tempMap[packageName] = entry
                    } catch (e: Exception) {
                        myLogger.ee("Failed to parse entry for key: $packageName", e)
                    }
                }
                RemoteMessage(tempMap)
            } catch (e: Exception) {
                myLogger.ee("Failed to parse RemoteMessage JSON", e)
                null
            }
        }
    }

    @Serializable
    data class RemoteMessageEntry(
        val level: String,
        val ticker: String,
        val detail: String,
        val jaTicker: String,
        val jaDetail: String,
    ) {
        /**
         * Only the exact string "info" gets the green color. Any other level, including unknown
         * strings or "Info", gets pink; both values are ARGB with full alpha.
         */
        val colorOfLevel: Int
            get() {
                return if (this.level == "info") {
                    0xFFE0FFE0.toInt() // 薄い緑色
                } else {
                    0xFFFFE0E0.toInt() // 薄いピンク色
                }
            }

        /**
         * Only the exact string "ja" selects the Japanese text, and there is no fallback to
         * English when jaDetail is empty.
         */
        val localizedDetail: String
            get() {
                return if (LocaleConfig.currentLang == "ja") {
                    jaDetail
                } else {
                    detail
                }
            }

        val localizedTicker: String
            get() {
                return if (LocaleConfig.currentLang == "ja") {
                    jaTicker
                } else {
                    ticker
                }
            }

        companion object {
            /**
             * This fixed sample has level "error", so colorOfLevel returns pink; its detail texts
             * contain HTML line breaks and anchors.
             */
            fun mock(): RemoteMessageEntry {
                return RemoteMessageEntry(
                    level = "error",
                    ticker = "Twitter function is restricted by X",
                    detail = "This application has been restricted by X since 2023/1/13. X's rules for developers have since been changed, prohibiting the creation of applications that are substitutes for official applications. The X functionality of this application will not be available until this rule is changed. Please be aware of this." +
                            "<br><br>" +
                            "A successor application, <a href=\"https://support.example/\">FennoRiaResearch</a>, is available.<br>For more information, please check <a href=\"https://twitter.com/example_official\">our official account</a> or <a href=\"https://app.example\">app.example</a>.",
                    jaTicker = "Twitter機能はXによって停止されています",
                    jaDetail = "このアプリのTwitter機能は2023/1/13(金)からXによって停止されています。Xの開発者規約が変更され、公式アプリの代替となるアプリの作成が禁止されました。本アプリのX機能はこの規約が変更されるまで利用することができません。ご了承ください。" +
                            "<br><br>" +
                            "後継アプリの<a href=\"https://support.example/\">ついぺんリサーチR</a>をご利用いただけます。<br>詳細は<a href=\"https://twitter.com/example_official\">公式アカウント</a>または<a href=\"https://app.example\">app.example</a>をご確認ください。",
                )
            }
        }
    }
}
